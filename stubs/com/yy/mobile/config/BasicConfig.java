// Stand-in for the host app's basic configuration: the application context the host sets.
package com.yy.mobile.config;

import android.content.Context;

public final class BasicConfig {

    private static final BasicConfig INSTANCE = new BasicConfig();

    private Context mAppContext;

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public void setAppContext(Context context) {
        mAppContext = context;
    }
}
