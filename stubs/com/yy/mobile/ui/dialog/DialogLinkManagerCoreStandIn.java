// Stand-in implementation of the host's dialog-manager core (the host's part registers it with
// CoreFactory.registerCore): one DialogLinkManager for the base activity resumed last.
package com.yy.mobile.ui.dialog;

import android.app.Activity;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.BaseActivityKt;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;

public class DialogLinkManagerCoreStandIn implements IDialogLinkManagerCore {

    private DialogLinkManager mManager;
    private Activity mActivity;

    /**
     * Without a resumed activity the manager holds the app context and shows nothing.
     */
    @Override
    public synchronized DialogLinkManager getDialogLinkManager() {
        Activity activity = BaseActivityKt.getResumedActivity();
        if (mManager == null || mActivity != activity) {
            mActivity = activity;
            mManager = new DialogLinkManager(activity != null ? activity : BasicConfig.getInstance().getAppContext());
        }
        return mManager;
    }
}
