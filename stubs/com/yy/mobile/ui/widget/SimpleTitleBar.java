// Stand-in for the host app's title bar: a back button on the left and a centred title,
// usable in layout XML.
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SimpleTitleBar extends RelativeLayout {

    private final ImageView mLeftBtn;
    private final TextView mTitle;

    public SimpleTitleBar(Context context) {
        this(context, null);
    }

    public SimpleTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setMinimumHeight(size);

        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);

        mLeftBtn = new ImageView(context);
        mLeftBtn.setScaleType(ImageView.ScaleType.CENTER);
        mLeftBtn.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(size, size);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftBtn, leftParams);
    }

    /** Sets the title text (the host's own spelling of the name). */
    public void setTitlte(String title) {
        mTitle.setText(title);
    }

    /** Shows the left button with this icon; a tap calls the listener. */
    public void setLeftBtn(int drawableRes, View.OnClickListener listener) {
        mLeftBtn.setImageResource(drawableRes);
        mLeftBtn.setOnClickListener(listener);
        mLeftBtn.setVisibility(VISIBLE);
    }

    public ImageView getLeftBtn() {
        return mLeftBtn;
    }

    public TextView getTitleView() {
        return mTitle;
    }
}
