// Stand-in for the host app's collection helpers: the emptiness check the plug-in uses.
package com.yy.mobile.util;

import java.util.Collection;

public final class FP {

    private FP() {
    }

    /** True for null or an empty collection. */
    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
