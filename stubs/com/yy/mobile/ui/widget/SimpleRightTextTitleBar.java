// Stand-in for the host app's title bar with a right-hand text slot; the plug-in only uses the
// title and the left button, so it is the plain title bar.
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleRightTextTitleBar extends SimpleTitleBar {

    public SimpleRightTextTitleBar(Context context) {
        super(context);
    }

    public SimpleRightTextTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleRightTextTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
