// Stand-in for the host app's notice dialog: a title, a message and one OK button, shown as an
// android.app.AlertDialog whose button calls the listener.
package com.yy.mobile.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yy.mobile.ui.utils.dialog.LinkDialog;
import com.yy.mobile.ui.utils.dialog.OkDialogListener;

public class TitleMessageClickableOkDialog implements LinkDialog {

    private final String mTitle;
    private final boolean mShowTitle;
    private final String mMessage;
    private final String mOkText;
    private final boolean mCancelable;
    private final boolean mCanceledOnTouchOutside;
    private final OkDialogListener mListener;

    /**
     * The flags titleBold and messageClickable are looks of the host's own dialog; this
     * stand-in draws a plain AlertDialog and keeps only the title, message, button and cancel
     * behaviour.
     */
    public TitleMessageClickableOkDialog(String title, boolean showTitle, boolean titleBold, String message,
                                         boolean messageClickable, String okText, boolean cancelable,
                                         boolean canceledOnTouchOutside, OkDialogListener listener) {
        mTitle = title;
        mShowTitle = showTitle;
        mMessage = message;
        mOkText = okText;
        mCancelable = cancelable;
        mCanceledOnTouchOutside = canceledOnTouchOutside;
        mListener = listener;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public Dialog createDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(mMessage)
                .setCancelable(mCancelable)
                .setPositiveButton(mOkText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mListener != null) {
                            mListener.onOk();
                        }
                    }
                });
        if (mShowTitle) {
            builder.setTitle(mTitle);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(mCancelable && mCanceledOnTouchOutside);
        return dialog;
    }
}
