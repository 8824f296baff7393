// Stand-in for the host app's endless-list scroll listener: asks for the next page once the
// last row shows, and forwards every scroll callback to a parent listener.
package com.yy.mobile.ui.widget;

import android.widget.AbsListView;

public class EndlessListScrollListener implements AbsListView.OnScrollListener {

    public interface EndlessListener {
        void onLoadData();

        boolean shouldLoadData();
    }

    private final StatusLayout mStatusLayout;
    private EndlessListener mListener;
    private AbsListView.OnScrollListener mParentListener;
    private boolean mLoading;

    public EndlessListScrollListener(StatusLayout statusLayout) {
        mStatusLayout = statusLayout;
    }

    public void setListener(EndlessListener listener) {
        mListener = listener;
    }

    public void setParentOnScrollListener(AbsListView.OnScrollListener listener) {
        mParentListener = listener;
    }

    /** Ends the current load; the next time the last row shows, the next page is asked for. */
    public void onLoadComplete() {
        mLoading = false;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mParentListener != null) {
            mParentListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mParentListener != null) {
            mParentListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !mLoading && mListener != null && mListener.shouldLoadData()) {
            mLoading = true;
            mListener.onLoadData();
        }
    }
}
