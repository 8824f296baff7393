// Stand-in for the host app's toast: a thin wrapper over android.widget.Toast.
package com.yy.mobile.ui.widget.toast;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public class Toast {

    private final android.widget.Toast mToast;

    private Toast(android.widget.Toast toast) {
        mToast = toast;
    }

    /** A null context falls back to the app context. */
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return new Toast(android.widget.Toast.makeText(orApp(context), text, duration));
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return new Toast(android.widget.Toast.makeText(orApp(context), resId, duration));
    }

    public void show() {
        mToast.show();
    }

    private static Context orApp(Context context) {
        return context != null ? context : BasicConfig.getInstance().getAppContext();
    }
}
