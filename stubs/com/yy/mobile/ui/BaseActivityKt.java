// Stand-in for the host app's base activity: injects the router's @Autowired extras and
// remembers the activity in front, for the dialog-manager stand-in.
package com.yy.mobile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;

public class BaseActivityKt extends FragmentActivity {

    private static WeakReference<Activity> sResumedActivity = new WeakReference<>(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sResumedActivity = new WeakReference<Activity>(this);
    }

    @Override
    protected void onDestroy() {
        if (sResumedActivity.get() == this) {
            sResumedActivity = new WeakReference<>(null);
        }
        super.onDestroy();
    }

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    public boolean checkActivityValid() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * The base activity that was resumed last and is not destroyed yet, or null.
     */
    public static Activity getResumedActivity() {
        return sResumedActivity.get();
    }
}
