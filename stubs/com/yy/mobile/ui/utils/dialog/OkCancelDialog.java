// Stand-in for the host app's confirm dialog: a message with OK and cancel buttons, shown as an
// android.app.AlertDialog whose buttons call the listener.
package com.yy.mobile.ui.utils.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class OkCancelDialog implements LinkDialog {

    private final String mMessage;
    private final String mOkText;
    private final int mOkTextColor;
    private final String mCancelText;
    private final int mCancelTextColor;
    private final boolean mCancelable;
    private final OkCancelDialogListener mListener;

    /**
     * Colours of 0 keep the default; the text sizes and bold flags are the host's look, not kept here.
     */
    public OkCancelDialog(String message, String okText, int okTextColor, String cancelText, int cancelTextColor,
                          float okTextSize, float cancelTextSize, boolean okBold, boolean cancelBold,
                          boolean cancelable, OkCancelDialogListener listener) {
        mMessage = message;
        mOkText = okText;
        mOkTextColor = okTextColor;
        mCancelText = cancelText;
        mCancelTextColor = cancelTextColor;
        mCancelable = cancelable;
        mListener = listener;
    }

    /** "确定" / "取消" buttons in the default look. */
    public OkCancelDialog(String message, boolean cancelable, OkCancelDialogListener listener) {
        this(message, "确定", 0, "取消", 0, -1f, -1f, false, false, cancelable, listener);
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public Dialog createDialog(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(mMessage)
                .setCancelable(mCancelable)
                .setPositiveButton(mOkText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mListener != null) {
                            mListener.onOk();
                        }
                    }
                })
                .setNegativeButton(mCancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                })
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (mOkTextColor != 0) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mOkTextColor);
                }
                if (mCancelTextColor != 0) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelTextColor);
                }
            }
        });
        return dialog;
    }
}
