// Stand-in for the host app's text check: null, empty or only whitespace counts as blank.
package com.yy.mobile.util.valid;

public final class BlankUtil {

    private BlankUtil() {
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
