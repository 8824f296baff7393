// Stand-in for the host app's one-button dialog listener.
package com.yy.mobile.ui.utils.dialog;

public interface OkDialogListener {
    void onOk();
}
