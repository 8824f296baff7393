// Stand-in for the host app's page API that offers its sign-in dialog.
package com.yy.mobile.ylink.bridge.coreapi;

import android.content.Context;

public interface BaseFragmentApi {
    void showLoginDialog(Context context);
}
