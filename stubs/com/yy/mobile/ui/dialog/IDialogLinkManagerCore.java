// Stand-in for the host app's dialog-manager core: gives the dialog manager of the activity
// in front.
package com.yy.mobile.ui.dialog;

import com.yy.mobile.ui.utils.dialog.DialogLinkManager;

public interface IDialogLinkManagerCore {
    DialogLinkManager getDialogLinkManager();
}
