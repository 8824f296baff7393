// Stand-in for the host app's dialog manager: shows one real Android dialog at a time for a
// context (an activity) and can dismiss it.
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yy.mobile.ui.widget.dialog.ButtonItem;
import com.yy.mobile.util.log.MLog;

import java.util.List;

public class DialogLinkManager {

    private static final String TAG = "DialogLinkManager";

    private final Context mContext;
    private Dialog mDialog;

    public DialogLinkManager(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** Dismisses the dialog shown before and shows this one. */
    public void showDialog(LinkDialog linkDialog) {
        if (linkDialog == null || !canShow()) {
            return;
        }
        show(linkDialog.createDialog(mContext));
    }

    /**
     * A list of the items' texts and a cancel button; tapping an item dismisses the list, then
     * runs the item's onClick.
     */
    public void showCommonPopupDialog(final List<ButtonItem> items, String cancelText,
                                      boolean cancelable, boolean canceledOnTouchOutside) {
        if (items == null || !canShow()) {
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).getText();
        }
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        ButtonItem item = items.get(which);
                        if (item.getClickListener() != null) {
                            item.getClickListener().onClick();
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        show(dialog);
    }

    public boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /** This stand-in never shows a progress dialog, so there is nothing to hide. */
    public void hideProgressDialog() {
    }

    /** The dialog shown last, or null. */
    public Dialog getDialog() {
        return mDialog;
    }

    private void show(Dialog dialog) {
        dismissDialog();
        mDialog = dialog;
        dialog.show();
    }

    private boolean canShow() {
        if (!(mContext instanceof Activity)) {
            MLog.error(TAG, "no activity to show a dialog in: " + mContext);
            return false;
        }
        Activity activity = (Activity) mContext;
        if (activity.isFinishing() || activity.isDestroyed()) {
            MLog.error(TAG, "activity is finishing, dialog not shown");
            return false;
        }
        return true;
    }
}
