// Stand-in for the host app's common dialog type that DialogLinkManager.showDialog takes:
// each kind builds a real Android dialog.
package com.yy.mobile.ui.utils.dialog;

import android.app.Dialog;
import android.content.Context;

public interface LinkDialog {

    /** Builds the dialog, not yet shown, for this context. */
    Dialog createDialog(Context context);
}
