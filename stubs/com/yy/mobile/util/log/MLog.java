// Stand-in for the host app's logger, over android.util.Log.
package com.yy.mobile.util.log;

import android.util.Log;

public final class MLog {

    private MLog() {
    }

    public static void info(Object tag, String format, Object... args) {
        Log.i(String.valueOf(tag), args.length == 0 ? format : String.format(format, args));
    }

    public static void debug(Object tag, String message) {
        Log.d(String.valueOf(tag), message);
    }

    public static void error(Object tag, String message) {
        Log.e(String.valueOf(tag), message);
    }

    public static void error(Object tag, Throwable throwable) {
        Log.e(String.valueOf(tag), String.valueOf(throwable), throwable);
    }

    public static boolean isLogLevelAboveDebug() {
        return true;
    }
}
