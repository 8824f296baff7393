// Stand-in for the pull-to-refresh library's base view: a vertical LinearLayout holding the
// refreshable view; a downward pull while that view is at its top calls the OnRefreshListener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    /** Shown above the refreshable view while refreshing. */
    private final ProgressBar mIndicator;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mScrollingWhileRefreshing = false;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    /** A touch that went down while a pull could start; mPulled once it has started one. */
    private boolean mTracking;
    private boolean mPulled;
    private float mDownX;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mIndicator = new ProgressBar(context);
        mIndicator.setIndeterminate(true);
        mIndicator.setVisibility(GONE);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mIndicator, indicatorParams);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes the wrapped view; called once from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the wrapped view shows its top, so a downward pull should refresh. */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    /** false: while refreshing, touches do not reach the refreshable view. */
    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        mScrollingWhileRefreshing = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Ends the refreshing state, so the next pull refreshes again. */
    public void onRefreshComplete() {
        mRefreshing = false;
        mIndicator.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing && !mScrollingWhileRefreshing) {
            return true;
        }
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing && !mScrollingWhileRefreshing) {
            return true;
        }
        // Here when we intercepted the touch, or when no child took its down event.
        boolean pulled = trackPull(ev);
        return pulled || mTracking;
    }

    /** Follows one touch; true once it has become a pull (from then on it is ours, not the child's). */
    private boolean trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPulled = false;
                mTracking = canPullFromStart() && !mRefreshing && isReadyForPullStart();
                mDownX = ev.getX();
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && !mPulled) {
                    float dy = ev.getY() - mDownY;
                    float dx = Math.abs(ev.getX() - mDownX);
                    if (dy > mTouchSlop && dy > dx && isReadyForPullStart()) {
                        mPulled = true;
                        startRefresh();
                    }
                }
                return mPulled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = mPulled;
                mTracking = false;
                mPulled = false;
                return pulled;
            default:
                return mPulled;
        }
    }

    private boolean canPullFromStart() {
        return mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
    }

    private void startRefresh() {
        mRefreshing = true;
        mIndicator.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }
}
