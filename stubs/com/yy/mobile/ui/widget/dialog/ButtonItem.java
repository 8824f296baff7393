// Stand-in for the host app's popup-menu entry: a text and what a tap on it does.
package com.yy.mobile.ui.widget.dialog;

public class ButtonItem {

    public interface OnClickListener {
        void onClick();
    }

    private final String mText;
    private final OnClickListener mListener;

    public ButtonItem(String text, OnClickListener listener) {
        mText = text;
        mListener = listener;
    }

    public String getText() {
        return mText;
    }

    public OnClickListener getClickListener() {
        return mListener;
    }
}
