/*
 * Shows a paged, pull-to-refresh list of the accounts one user follows, and lets the viewer
 * unfollow entries. Requests go to the subscribe core, and replies come back as bus events handled
 * by onQueryAttentionFriendListInfoResult and onUnSubscribeResult. Every request path shares
 * pageNo, shouldClear and isLastPage with the result handler: full reloads set shouldClear and
 * restart at page 1, while scroll-to-end loads append the next page. Each request arms a
 * ten-second timeout task that a result for this uid cancels. Event delivery is bound in
 * onViewCreated and unbound in onDestroyView.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.subscribe;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.dialog.ButtonItem;
import com.yy.mobile.ui.widget.pager.PagerFragment;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.AttentionFriendInfo;
import com.garvato.core.subscribe.ISubscribeCore;

import java.util.ArrayList;
import java.util.List;

public class SubscribeYFriendFragment extends PagerFragment {

    private static final String TAG = "SubscribeYFriendFragment";
    /**
     * 10 * 1000 = 10000 ms, the delay before checkRequestTimeoutTask runs after a request.
     */
    private static final int TIME_OUT_MILLIS = 10 * 1000;

    public static final String EXTRA_UID = "extra_uid";

    private PullToRefreshListView mListView;
    private SubscribeYFriendAdapter mAdapter;
    private long mUid;
    private View mRoot;
    private boolean mIsMyself = false;

    private Toast mToast = null;
    private DialogLinkManager mDialog;

    private EndlessListScrollListener mEndlessListScrollListener;

    /**
     * Holds the next page to request, not the page last loaded: a first load passes pageNo++, so
     * after asking for page 1 it reads 2; a pull-up load moves it on when its page arrives.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page; passed unchanged on every request.
     */
    private int pageSize = 20;

    //最新頁數據了
    private boolean isLastPage = false;
    //清除原邦訂列表數據
    private boolean shouldClear = false;
    //是否處理數據
    private boolean shouldHandleData = true;

    /**
     * The uid goes into the arguments Bundle so onCreate can read it back and it survives fragment
     * re-creation.
     */
    public static SubscribeYFriendFragment instance(long uid) {
        SubscribeYFriendFragment instance = new SubscribeYFriendFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_UID, uid);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so mUid is set before any base-class setup runs.
        mUid = getArguments().getLong(EXTRA_UID);
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.personalcenter_fragment_subscribe_yfriend_layout, container, false);
        // Decides both the adapter's own-profile mode and which no-data text is shown.
        mIsMyself = mUid == LoginUtil.getUid();

        // With no network, nothing is requested and the reload screen is shown instead; its click
        // listener is exposed through getLoadListener.
        if (!isNetworkAvailable()) {
            showReload(mRoot, R.drawable.icon_error, R.string.click_screen_reload);
        } else {
            showLoading(mRoot, 0, 0);
            //首次拿取數據
            shouldClear = true;
            pageNo = 1;
            // Post-increment sends page 1 and leaves pageNo at 2, the page a later scroll load
            // will ask for.
            requestSubscribeList(mUid, pageNo++, pageSize);
        }
        initListView();
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        shouldHandleData = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        shouldHandleData = false;
    }

    /**
     * Handles a page of results. Replies for other uids are ignored; for this uid it cancels the
     * pending timeout, stops both spinners and records whether this was the last page. Example:
     * the first load sends page 1 with shouldClear true, so the list is replaced. A scroll load
     * then sends page 2 with shouldClear false; on arrival the rows are appended and pageNo
     * becomes 3.
     */
    @BusEvent(sync = true)
    public void onQueryAttentionFriendListInfoResult(IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs busEventArgs) {
        long uid = busEventArgs.getUid();
        List<AttentionFriendInfo> list = busEventArgs.getList();
        boolean isLast = busEventArgs.getIsLastPage();

        // Checked before touching any state, so another user's reply neither cancels this
        // fragment's timeout nor hides its loading view.
        if (uid != mUid) {
            return;
        }
        //寫回調結果
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50202", "0003");
        // Removes the pending timeout so it does not later show the reload screen over data that
        // has arrived.
        getHandler().removeCallbacks(checkRequestTimeoutTask);
        hideStatus();
        isLastPage = isLast;

        mListView.onRefreshComplete();
        mEndlessListScrollListener.onLoadComplete();

        // A null list leaves the adapter untouched; an empty list on a full reload clears it.
        if (uid == mUid && list != null) {
            if (shouldClear || pageNo == 1) {
                mAdapter.setData(list);
            } else {
                // Only an appended page moves pageNo on. Full reloads already advanced it when the
                // request was sent.
                pageNo++;
                // If every row of the page is already shown, nothing is added, but pageNo has
                // still advanced.
                if (!mAdapter.getData().containsAll(list)) {
                    mAdapter.addData(list);
                }
            }
        }

        // The empty screen appears only when this reply is empty and the adapter also holds no
        // rows.
        if (FP.empty(list) && mAdapter != null && mAdapter.getData().size() <= 0) {
            showNoData(R.drawable.icon_neirongkong,
                    mIsMyself ? R.string.personalcenter_str_my_subscribe_general_no_data : R.string.personalcenter_str_its_subscribe_general_no_data);
        }
    }

    @BusEvent(sync = true)
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs eventArgs) {
        onUnSubscribeResult(eventArgs.getAnchorUid(), eventArgs.getSuccess());
    }

    /**
     * The result is not matched against this list's uid. On success the adapter is told which
     * anchor was unfollowed; on failure only a toast appears.
     */
    public void onUnSubscribeResult(long anchorUid, boolean success) {
        if (success) {
            mAdapter.onUnSubscribe(anchorUid);
        } else {
            showToast(getString(R.string.personalcenter_str_unsubscribe_fail));
        }
    }

    private void initListView() {
        mListView = mRoot.findViewById(R.id.lv_list);
        // Pull is only from the top for refresh; loading further pages is left to
        // mEndlessListScrollListener.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setScrollingWhileRefreshingEnabled(true);

        mAdapter = new SubscribeYFriendAdapter(getActivity(), mUid);
        mAdapter.setIsMySelf(mIsMyself);
        mListView.setAdapter(mAdapter);

        mAdapter.setOnUniversalCallback(new UniversalCallback<Integer>() {
            @Override
            public void onCallback(Integer type, Object data) {
                // Type 0 is answered with the no-data screen once the last page is known,
                // otherwise with a reload from page 1. Type 1 carries an AttentionFriendInfo and
                // opens the unfollow popup.
                switch (type) {
                    case 0:
                        if (isLastPage) {
                            showNoData(R.drawable.icon_neirongkong,
                                    mIsMyself ? R.string.personalcenter_str_my_subscribe_general_no_data : R.string.personalcenter_str_its_subscribe_general_no_data);
                        } else {
                            //重新拿取第一頁數據
                            shouldClear = true;
                            pageNo = 1;
                            requestSubscribeList(mUid, pageNo++, pageSize);
                        }
                        break;
                    case 1:
                        //取消關注選單
                        final AttentionFriendInfo info = (AttentionFriendInfo)data;
                        // A one-button popup whose button opens a confirmation before anything is
                        // sent.
                        List<ButtonItem> list = new ArrayList<ButtonItem>(1);
                        ButtonItem buttonItem = new ButtonItem("取消关注", new ButtonItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                //彈出確認視窗
                                if (mDialog == null) {
                                    // Created on first use and reused by both unfollow paths.
                                    mDialog = getLinkDialogManager();
                                }
                                mDialog.showDialog(new OkCancelDialog("是否取消关注？", false, new OkCancelDialogListener() {
                                    @Override
                                    public void onOk() {
                                        // When the network check fails, the confirmation closes
                                        // without sending the unfollow.
                                        if (!checkNetToast()) {
                                            return;
                                        }
                                        unSubscribe(info.uid);
                                        //點擊取消關注
                                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50202", "0002");
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }));
                            }
                        });
                        list.add(buttonItem);
                        ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager().showCommonPopupDialog(list, getString(R.string.cancel), true, true);
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50202", "0001");
                        break;
                }
            }
        });

        // Pull-down refresh restarts from page 1. Without network it posts the timeout task at
        // once, which ends the spinner and shows reload if the list is empty.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (checkNetToast()) {
                    shouldClear = true;
                    pageNo = 1;
                    requestSubscribeList(mUid, pageNo++, pageSize);
                } else {
                    getHandler().post(checkRequestTimeoutTask);
                }
            }
        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50202", "0004");

                if (mListView == null || mListView.getRefreshableView() == null || mAdapter == null) return;
                // The list position counts header rows, so they are subtracted to get the adapter
                // index. Example: with one header, position 3 maps to item 2.
                int index = position - mListView.getRefreshableView().getHeaderViewsCount();
                // Positions past the adapter's rows, such as a footer, are ignored.
                if (index < mAdapter.getCount()) {
                    AttentionFriendInfo item = (AttentionFriendInfo) mAdapter.getItem(index);
                    if (item != null) {
                        ARouter.getInstance().build("/User/View")
                                .withLong("extra_anchor_uid", item.uid)
                                .navigation(getActivity());
                    }
                }
            }
        });

        //啟動上拉翻頁
        mEndlessListScrollListener = new EndlessListScrollListener(mRoot.findViewById(R.id.status_layout));
        // Scroll loads request pageNo without advancing it; the result handler advances it only
        // when the page arrives, so a load that times out asks for the same page next time.
        mEndlessListScrollListener.setListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public void onLoadData() {
                //到達劉場尾部
                shouldClear = false;
                requestSubscribeList(mUid, pageNo, pageSize);
            }

            @Override
            public boolean shouldLoadData() {
                // Once the last page is known, no more loads start, and the pull spinner is
                // cleared after 500 ms.
                if (isLastPage) {
                    //所有數據都拿完了
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    }, 500);
                    return false;
                }
                return true;
            }
        });
        // The endless-scroll listener is wrapped so it still receives scroll callbacks alongside
        // PauseOnScrollListener.
        mListView.setOnScrollListener(new PauseOnScrollListener(true, true, mEndlessListScrollListener));
    }

    /**
     * Every list request goes through here. The parameters shadow the fields of the same name, so
     * callers pass the page to send explicitly.
     */
    private void requestSubscribeList(long uid, int pageNo, int pageSize) {
        CoreFactory.getCore(ISubscribeCore.class).queryAttentionFriendListInfoReq(uid, pageNo, pageSize);
        //十秒後check
        getHandler().removeCallbacks(checkRequestTimeoutTask);
        getHandler().postDelayed(checkRequestTimeoutTask, TIME_OUT_MILLIS);
    }

    private void unSubscribe(long anchorUid) {
        CoreFactory.getCore(ISubscribeCore.class).unSubscribe(anchorUid);
    }

    /**
     * Used for the reload screen: it swaps in the loading view and reloads from page 1, the same
     * way onCreateView does.
     */
    private View.OnClickListener mReloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideStatus();
            showLoading(mRoot, 0, 0);
            shouldClear = true;
            pageNo = 1;
            requestSubscribeList(mUid, pageNo++, pageSize);
        }
    };

    /**
     * Runs when no result has cleared it within the timeout, or at once from a failed refresh. It
     * ends every loading indicator.
     */
    private Runnable checkRequestTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "[kaede][subscribeyfriend]checkRequestTimeoutTask ");
            }
            hideStatus();
            mListView.onRefreshComplete();
            mEndlessListScrollListener.onLoadComplete();
            // Rows already on screen are kept; the reload screen appears only when the adapter is
            // empty.
            if (FP.empty(mAdapter.getData())) {
                showReload(mRoot, R.drawable.icon_error, R.string.click_screen_reload);
            }
        }
    };

    /**
     * Asks for confirmation before unfollowing the given anchor, using the same lazily created
     * dialog manager as the popup path.
     */
    private SubscribeYFriendAdapter.UnSubscribeBtnClickAction mSubscribeBtnClick = new SubscribeYFriendAdapter.UnSubscribeBtnClickAction() {
        @Override
        public void onUnsubscribe(final long anchorUid) {
            if (mDialog == null) {
                mDialog = getLinkDialogManager();
            }
            mDialog.showDialog(new OkCancelDialog("是否取消关注", false, new OkCancelDialogListener() {
                @Override
                public void onOk() {
                    if (!checkNetToast()) {
                        return;
                    }
                    unSubscribe(anchorUid);
                }

                @Override
                public void onCancel() {

                }
            }));
        }
    };

    @SuppressLint("ShowToast")
    private void showToast(String toast) {
        mToast = Toast.makeText(BasicConfig.getInstance().getAppContext(), toast, 0);
        mToast.show();
    }


    /**
     * Hands the reload listener to callers outside this fragment.
     */
    public View.OnClickListener getLoadListener() {
        return mReloadClickListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is kept in a field and reused if the view is created again.
        if(mSubscribeYFriendFragmentSniperEventBinder== null){
            mSubscribeYFriendFragmentSniperEventBinder=new SubscribeYFriendFragment$$EventBinder();
        }
        // Bound before super.onViewCreated, while mRoot and the list from onCreateView already
        // exist for incoming results.
        mSubscribeYFriendFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onViewCreated, so event delivery follows the view's lifetime.
        if( mSubscribeYFriendFragmentSniperEventBinder != null){
            mSubscribeYFriendFragmentSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mSubscribeYFriendFragmentSniperEventBinder;
}
