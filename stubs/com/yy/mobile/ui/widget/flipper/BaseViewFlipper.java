// Stand-in for the host app's data-bound ViewFlipper: one item view per entry, flipping
// through them when there is more than one.
package com.yy.mobile.ui.widget.flipper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewFlipper<T, VH extends IFlipperViewHolder> extends ViewFlipper {

    protected List<T> mData = new ArrayList<>();

    public BaseViewFlipper(Context context) {
        super(context);
        init(context);
    }

    public BaseViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    /**
     * Replaces the items: getItemView() builds each view, its tag is the holder that
     * bindViewHolder fills. Flips only when there is more than one item.
     */
    @SuppressWarnings("unchecked")
    public void bindData(List<T> data) {
        stopFlipping();
        removeAllViews();
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        for (int i = 0; i < mData.size(); i++) {
            View itemView = getItemView();
            bindViewHolder(i, (VH) itemView.getTag());
            addView(itemView);
        }
        if (mData.size() > 1) {
            startFlipping();
        }
    }

    public abstract View getItemView();

    public abstract void bindViewHolder(int position, VH holder);
}
