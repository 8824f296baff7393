// Stand-in for the host app's navigation API (its web view and sign-in pages).
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface NavigationUtilApi {
    void toJSSupportedWebView(Context context, String url, String title);

    void toLogin(Context context, boolean showGuide, boolean fromPlugin);
}
