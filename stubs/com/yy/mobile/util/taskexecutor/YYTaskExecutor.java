// Stand-in for the host app's task executor: runs delayed tasks on the main looper.
package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

public final class YYTaskExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private YYTaskExecutor() {
    }

    public static void execute(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
