// Stand-in for the host app's keyboard helper: hides the soft keyboard of an activity or a view.
package com.yy.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ImeUtil {

    private ImeUtil() {
    }

    /** Hides the keyboard of the activity's focused view (or of its window when none has focus). */
    public static void hideIME(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null && activity.getWindow() != null) {
            view = activity.getWindow().getDecorView();
        }
        hideIME(activity, view);
    }

    /** Hides the keyboard that view's window shows; context may be null (the view's is used). */
    public static void hideIME(Context context, View view) {
        if (view == null) {
            return;
        }
        Context ctx = context != null ? context : view.getContext();
        InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view.getWindowToken() != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
