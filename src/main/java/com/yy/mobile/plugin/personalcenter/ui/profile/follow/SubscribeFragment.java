/*
 * Shows a paged, pull-to-refresh list of the anchors a user subscribes to, a header with the live
 * and total counts, and an edit mode for unsubscribing. requestSubscribeList sends a page request
 * through ISubscribeCore, arms a 10-second timeout and asks for the total count. Replies arrive as
 * bus events, routed by the binder bound in onViewCreated. onGetSubscribeList cancels the timeout
 * and merges the page through updateData. The count reply triggers a living-count query, whose
 * reply writes "(live/total)". The paging fields pageNo, shouldClear and isLastPage are shared by
 * the refresh, reload, scroll and adapter-callback paths and must be set before each request.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.follow;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onGetSubscribeList_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onQuerySubscribeNumResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.plugin.personalcenter.ui.profile.subscribe.SubscribeAdapter;
import com.yy.mobile.plugin.personalcenter.ui.profile.subscribe.UniversalCallback;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.dialog.ButtonItem;
import com.yy.mobile.ui.widget.pager.PagerFragment;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.SubscribeInfo;

import java.util.ArrayList;
import java.util.List;

public class SubscribeFragment extends PagerFragment {

    private static final String TAG = "SubscribeFragment";
    public static final String EXTRA_UID = "extra_uid";
    public static final String FROM = "from";

    /**
     * Values of the FROM argument; only FROM_SUBSCRIBEACTIVITY shows the title bar and the edit
     * buttons' observer.
     */
    public static final int FROM_SUBSCRIBEACTIVITY = 0;
    public static final int FROM_INSTANCE = 1;

    /**
     * Type codes that SubscribeAdapter passes to the UniversalCallback set in initListView.
     */
    public static final int TYPE_CALLBACK_DATACLEAR = 0;
    public static final int TYPE_CALLBACK_REMOVEITEM = 1;
    public static final int TYPE_CALLBACK_MORE_MENU_CLICKED = 2;

    private SimpleTitleBar mTitleBar;
    private PullToRefreshListView mListView;
    private SubscribeAdapter mAdapter;
    private EndlessListScrollListener mEndlessListScrollListener;

    private View mDeleteBtn;
    private View mDoneBtn;

    private ISubscribeCore mSubscribeCore;
    private DialogLinkManager mDialog;
    private long mUid;
    private boolean mIsMyself;
    /**
     * Next page to ask for. Refresh paths request pageNo++ after resetting to 1, leaving 2; the
     * scroll path requests pageNo as is, and updateData advances it once the reply is merged.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private boolean isLastPage = false;
    /**
     * True makes updateData replace the rows instead of appending. Only onLoadData sets it back to
     * false.
     */
    private boolean shouldClear = false;

    private View mHeadView;
    private View mHeadCare;
    private TextView mAnchorNum;
    private TextView mAnchorNum2;
    private View mFloatHead;

    private long mLiveNum = 0;
    private long mSumNum = -1;
    /**
     * Total subscription count from the last matching count reply, used as the denominator in the
     * header text.
     */
    private long mCount = 0;

    /**
     * Gates list and unsubscribe replies: true from onResume until onStop, so replies arriving
     * while the fragment is stopped are ignored.
     */
    private boolean shouldHandleData = true;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Delay in milliseconds, 10 × 1000 = 10000, before checkRequestTimeoutTask ends the loading
     * state of an unanswered list request.
     */
    private static final int TIME_OUT_MILLIS = 10 * 1000;

    /**
     * Packs uid and origin into the arguments Bundle; onCreate and onCreateView read them back
     * from there.
     */
    public static SubscribeFragment instance(long uid, int from) {
        SubscribeFragment fragment = new SubscribeFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(EXTRA_UID, uid);
        arguments.putInt(FROM, from);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUid = getArguments().getLong(EXTRA_UID);
        // Decides between the "my" and "their" texts, and whether edit mode and long-press are
        // offered.
        mIsMyself = mUid == LoginUtil.getUid();
    }

    View mRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.personalcenter_fragment_subscribe_layout, container, false);

        TextView careAnchor = mRoot.findViewById(R.id.tv_ta_care);
        if (mIsMyself) {
            careAnchor.setText(R.string.personalcenter_str_my_subscribe_anchor);
        } else {
            careAnchor.setText(R.string.personalcenter_str_its_subscribe_anchor);
        }
        // Arriving from the subscribe activity shows and sets up the title bar; any other origin
        // hides it.
        if(getArguments().getInt(FROM) == FROM_SUBSCRIBEACTIVITY){
            initTitleBar();
        }else{
            mRoot.findViewById(R.id.title_bar).setVisibility(View.GONE);
        }
        mFloatHead = mRoot.findViewById(R.id.float_head_number);
        mAnchorNum2 = mRoot.findViewById(R.id.anchor_number);
        mAnchorNum = mRoot.findViewById(R.id.anchor_number);
        // Edit-mode buttons of the title bar: delete starts edit mode, done ends it.
        mDeleteBtn = mRoot.findViewById(R.id.btn_delete);
        mDoneBtn = mRoot.findViewById(R.id.btn_done);
        View.OnClickListener editClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both buttons: the delete button turns edit mode on and the
                // done button turns it off.
                setEditMode(v == mDeleteBtn);
            }
        };
        mDeleteBtn.setOnClickListener(editClick);
        mDoneBtn.setOnClickListener(editClick);
        initListView(inflater, container, savedInstanceState);
        initNoDataView();

        // Must be set before the first request below; the list callbacks created in initListView
        // use it only when they later fire.
        mSubscribeCore = CoreFactory.getCore(ISubscribeCore.class);


        // Without a network, the reload state is shown instead of a request. Otherwise the first
        // request loads page 1, clears the rows and leaves pageNo at 2.
        if (!isNetworkAvailable()) {
            showReload(mRoot, R.drawable.icon_error, R.string.click_screen_reload);
        } else {
            showLoading(mRoot, 0, 0);
            shouldClear = true;
            pageNo = 1;
            requestSubscribeList(mUid, pageNo++, pageSize);
        }

        return mRoot;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is told about edit-mode changes only if it implements EditCallback;
        // otherwise notifyEditModeChanged does nothing.
        if (activity instanceof EditCallback) {
            editCallback = (EditCallback) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        editCallback = null;
    }

    /**
     * 添加“我关注的Y友”入口头部，初始隐藏
     */
    private void initNoDataView() {
        LinearLayout linearLayout = mRoot.findViewById(R.id.layout_subscribe_yyfriend);
        linearLayout.setVisibility(View.VISIBLE);
        // The header is inflated and added hidden here, and updateData keeps it hidden once the
        // adapter has rows.
        mYFriendHeadView = LayoutInflater.from(getContext()).inflate(R.layout.personalcenter_fragment_subscribe_head_layout, null, false);
        TextView careTv = mYFriendHeadView.findViewById(R.id.head_care_tv);
        careTv.setText("我关注的Y友");
        View headCare = mYFriendHeadView.findViewById(R.id.head_care_friend);
        headCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/PersonalCenter/SubscribeYFriend")
                        .withLong("uid",SubscribeFragment.this.mUid)
                        .navigation(getActivity());
            }
        });
        linearLayout.addView(mYFriendHeadView);
        mYFriendHeadView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once per fragment and bound each time the view is created;
        // onDestroyView unbinds it.
        if (mSubscribeFragmentSniperEventBinder == null) {
            mSubscribeFragmentSniperEventBinder = new SubscribeFragment$$EventBinder();
        }
        mSubscribeFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming re-enables reply handling and refreshes the counts, which may have changed
        // while the fragment was stopped.
        shouldHandleData = true;
        mSubscribeCore.querySubscribeNum(mUid);
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, list and unsubscribe replies are dropped until the next onResume.
        shouldHandleData = false;
    }

    private void initTitleBar() {
        mTitleBar = mRoot.findViewById(R.id.title_bar);
        mTitleBar.setTitlte(
                "关注列表"
        );
        mTitleBar.setLeftBtn(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 getActivity().onBackPressed();
            }
        });
    }

    private void initListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = mRoot.findViewById(R.id.lv_list);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setScrollingWhileRefreshingEnabled(true);
        mListView.setOnScrollListener(new PauseOnScrollListener(true, true));

        mAdapter = new SubscribeAdapter(getActivity(), mUid);
        mAdapter.setSubscribeBtnClickAction(mSubscribeBtnClick);
        mAdapter.setOnUniversalCallback(new UniversalCallback<Integer>() {
            @Override
            public void onCallback(Integer type, Object obj) {
                // Adapter notifications: rows emptied, a row removed, or a row's more-menu pressed
                // (obj is then the row's SubscribeInfo).
                switch(type){
                    case TYPE_CALLBACK_DATACLEAR:
                        // If no further page exists, an emptied adapter means the user has no
                        // subscriptions left; otherwise page 1 is fetched again so remaining
                        // subscriptions fill the list.
                        if(isLastPage){
                            showNoData(R.drawable.pe_icon_none_content_data,mIsMyself?R.string.personalcenter_str_my_subscribe_no_data:R.string.personalcenter_str_its_subscribe_no_data);
                        }else{
                            shouldClear = true;
                            pageNo = 1;
                            requestSubscribeList(mUid, pageNo++, pageSize);
                        }
                        break;
                    case TYPE_CALLBACK_REMOVEITEM:
                        // A removed row changes the total, so the counts are queried again.
                        mSubscribeCore.querySubscribeNum(mUid);
                        break;
                    case TYPE_CALLBACK_MORE_MENU_CLICKED:
                        // The popup offers a single unsubscribe item; choosing it opens a
                        // confirmation dialog that is created once and reused.
                        final SubscribeInfo info = (SubscribeInfo)obj;
                        List<ButtonItem> list = new ArrayList<>(1);
                        ButtonItem buttonItem = new ButtonItem("取消关注", new ButtonItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                if (mDialog == null) {
                                    mDialog = new DialogLinkManager(getActivity());
                                }
                                mDialog.showDialog(new OkCancelDialog(getString(R.string.personalcenter_str_subscribe_cancel_confirm),
                                        "确定",getContext()!=null? ContextCompat.getColor(getContext(), R.color.main_bg_color):0,"取消", 0,
                                        -1.0f, -1.0f, false, false,true,new OkCancelDialogListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onOk() {
                                        // Without a network, checkNetToast returns false and the
                                        // unsubscribe is skipped; the result arrives later through
                                        // onUnSubscribeResult.
                                        if (!checkNetToast()) {
                                            return;
                                        }
                                        unSubscribe(info.uid);

                                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50202", "0002");
                                    }
                                }));

                            }
                        });
                        list.add(buttonItem);
                        // The statistic event is sent when the popup opens, separate from the one
                        // sent after confirming.
                        ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager().showCommonPopupDialog(list, getString(R.string.cancel), true, true);
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50202", "0001");
                        break;
                }
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network, the timeout task runs at once on the main thread to stop the
                // pull-to-refresh spinner. With a network, the list reloads from page 1.
                if (!checkNetToast()) {
                    mainHandler.post(checkRequestTimeoutTask);
                } else {
                    shouldClear = true;
                    pageNo = 1;
                    requestSubscribeList(mUid, pageNo++, pageSize);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50202", "0007");

                Object obj = parent.getAdapter().getItem(position);
                if (obj != null && obj instanceof SubscribeInfo) {
                    SubscribeInfo info = (SubscribeInfo) obj;
                    // In edit mode, tapping a row does nothing; otherwise it opens that anchor's
                    // user page.
                    if (!mAdapter.isEditMode()) {
                        if (!mIsMyself) {
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("TaInfo", "ClickAnchor");
                        }
                        ARouter.getInstance().build("/User/View").withLong("extra_anchor_uid", info.uid).navigation(getActivity());
                    }
                }
            }
        });
        // Edit mode and long-press exist only for the user's own list. The button observer is
        // added only when the title bar is shown.
        if (mIsMyself) {
            if(getArguments().getInt(FROM)==FROM_SUBSCRIBEACTIVITY){
                mAdapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        // Button visibility follows the adapter after each change: both hidden
                        // when empty, done shown in edit mode, delete shown otherwise.
                        if (mAdapter.getCount() == 0) {
                            mDeleteBtn.setVisibility(View.GONE);
                            mDoneBtn.setVisibility(View.GONE);
                        } else {
                            if (mAdapter.isEditMode()) {
                                mDeleteBtn.setVisibility(View.GONE);
                                mDoneBtn.setVisibility(View.VISIBLE);
                            } else {
                                mDeleteBtn.setVisibility(View.VISIBLE);
                                mDoneBtn.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
            // Long-press toggles edit mode and returns true, so the press is treated as handled.
            mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    setEditMode(!mAdapter.isEditMode());
                    return true;
                }
            });
        }
        mEndlessListScrollListener = new EndlessListScrollListener(mRoot.findViewById(R.id.status_layout));
        mEndlessListScrollListener.setListener(new EndlessListScrollListener.EndlessListener() {
            @Override
            public void onLoadData() {
                // Append path: the reply is merged after the existing rows with already-shown uids
                // dropped, and pageNo moves on to the following page once that reply arrives.
                shouldClear = false;
                requestSubscribeList(mUid, pageNo, pageSize);
            }

            @Override
            public boolean shouldLoadData() {
                // Returning true lets the scroll listener call onLoadData for the next page.
                if (isLastPage) {
                    // 如果已经是最后一页则 加载中的状态应该消失
                    mainHandler.postDelayed(new Runnable() {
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
        // Image loading pauses while scrolling. The inner listener adds no behaviour of its own.
        mEndlessListScrollListener.setParentOnScrollListener(new PauseOnScrollListener(true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        }));
        mListView.setOnScrollListener(mEndlessListScrollListener);
    }


    /**
     * Ends edit mode for a caller outside this fragment. Unlike setEditMode, it does not call
     * EditCallback.
     */
    public void onCancelEdit() {
        mAdapter.setEditMode(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Starts or ends edit mode: the host is told first, then the rows are redrawn.
     */
    private void setEditMode(boolean isEdit) {
        mAdapter.setEditMode(isEdit);
        notifyEditModeChanged();
        mAdapter.notifyDataSetChanged();
    }

    private void notifyEditModeChanged() {
        if (editCallback != null) {
            editCallback.onEditModeChanged(mAdapter.isEditMode());
        }
    }

    private View mYFriendHeadView;
    private EditCallback editCallback;

    /**
     * Row subscribe-button handler: asks for confirmation, then unsubscribes if the network is
     * available. It shares mDialog with the more-menu path.
     */
    private SubscribeAdapter.SubscribeBtnClickAction mSubscribeBtnClick = new SubscribeAdapter.SubscribeBtnClickAction() {
        @Override
        public void onUnsubscribe(final long anchorUid) {
            if (mDialog == null) {
                mDialog = new DialogLinkManager(getActivity());
            }
            mDialog.showDialog(new OkCancelDialog(getString(R.string.personalcenter_str_subscribe_cancel_confirm),
                    "确定",getContext()!=null? ContextCompat.getColor(getContext(), R.color.main_bg_color):0,"取消", 0,
                    -1.0f, -1.0f, false, false,true,new OkCancelDialogListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOk() {
                    if (!checkNetToast()) {
                        return;
                    }
                    unSubscribe(anchorUid);
                }
            }));

        }
    };

    /**
     * Each call restarts the timeout: any pending timeout is removed before a new one is posted,
     * so only the latest request is timed. The count query is refreshed with every page request.
     */
    private void requestSubscribeList(long uid, int pageNo, int pageSize) {
        mSubscribeCore.requestSubscribeList(uid, pageNo, pageSize);
        mainHandler.removeCallbacks(checkRequestTimeoutTask);
        mainHandler.postDelayed(checkRequestTimeoutTask, TIME_OUT_MILLIS);
        mSubscribeCore.querySubscribeNum(uid);
    }

    private void unSubscribe(long anchorUid) {
        mSubscribeCore.unSubscribe(anchorUid);
    }


    @BusEvent(sync = true)
    public void onGetSubscribeList(ISubscribeClient_onGetSubscribeList_EventArgs eventArgs) {
        onGetSubscribeList(eventArgs.getUid(), eventArgs.getList(), eventArgs.isLastPage());
    }

    public void onGetSubscribeList(long uid, List<SubscribeInfo> list, boolean isLastPage) {
        // Replies for another uid, or arriving while stopped, are logged and ignored, and their
        // timeout stays pending. Only accepted replies send the statistic, with key1 "1" for the
        // user's own list and "2" otherwise.
        if (uid == mUid && shouldHandleData) {
            Property prop = new Property();
            if (mIsMyself) {
                prop.putString("key1", "1");
            } else {
                prop.putString("key1", "2");
            }
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50202", "0006", prop);
        }
        else{
            MLog.info(TAG, "[kaede][subscribe][onGetSubscribeList] uid = " + uid + ", loginUid = " + mUid + ", shouldHandleData = " + shouldHandleData);
            return;
        }
        // An accepted reply stops the timeout, hides the status view, and ends both the
        // pull-refresh and the scroll-load indicators.
        mainHandler.removeCallbacks(checkRequestTimeoutTask);
        MLog.info(TAG,"[kaede][subscribe][onGetSubscribeList][ui] uid = " + uid + ", SubscribeInfo list = " + (list == null ? 0 : list.size()));
        hideStatus();
        mListView.onRefreshComplete();
        mEndlessListScrollListener.onLoadComplete();
        // A null list skips the merge, so pageNo and isLastPage keep their values.
        if (uid == mUid && list != null){
                updateData(list, isLastPage);
        }
        // An empty page shows the empty state only when the adapter has no rows left, so earlier
        // pages stay visible.
        if (FP.empty(list)) {
            if (mAdapter != null && mAdapter.getData().size() <= 0){
                showNoData(R.drawable.pe_icon_none_content_data,mIsMyself?R.string.personalcenter_str_my_subscribe_no_data:R.string.personalcenter_str_its_subscribe_no_data);
            }
        }
    }

    /**
     * Reload button handler exposed through getLoadListener: hides the status view, shows loading,
     * and fetches page 1 with clearing, as the first load does.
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

    public View.OnClickListener getLoadListener() {
        return mReloadClickListener;
    }

    @BusEvent(sync = true)
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs eventArgs) {
        onUnSubscribeResult(eventArgs.getAnchorUid(), eventArgs.getSuccess());
    }

    public void onUnSubscribeResult(long anchorUid, boolean success) {
        // Results arriving while stopped are dropped entirely, including failure toasts.
        if (!shouldHandleData) {
            return;
        }
        // On success the adapter removes the anchor's row. Failure leaves the list unchanged and
        // shows a toast.
        if (success) {
            mAdapter.onUnSubscribe(anchorUid);
        } else {
            showToast(getString(R.string.personalcenter_str_unsubscribe_fail));
        }
    }

    @BusEvent(sync = true)
    public void onQuerySubscribeNumResult(ISubscribeClient_onQuerySubscribeNumResult_EventArgs eventArgs) {
        onQuerySubscribeNumResult(eventArgs.getUid(), eventArgs.getCount());
    }

    public void onQuerySubscribeNumResult(long uid, long count) {
        // Only counts for the displayed uid are kept. The living-count query is chained here, so
        // the header is written with the freshly stored mCount.
        if (uid != mUid){
            return;
        }
        mCount = count;
        CoreFactory.getCore(ISubscribeCore.class).queryBookAnchorLivingNumReq(uid);
    }

    @BusEvent(sync = true)
    public void onQueryBookAnchorLivingNumResult(IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs eventArgs) {
        long uid = eventArgs.getUid();
        long count = eventArgs.getCount();
        if (MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "[kaede] onQueryBookAnchorLivingNumResult uid=" + uid + " count=" + count);
        }
        // Replies for another uid are ignored. The header is written only while attached and after
        // both views are bound.
        if (uid != mUid){
            return;
        }
        if (getActivity() != null && mAnchorNum != null && mAnchorNum2 != null) {
            // For example, 3 live anchors out of mCount 20 give "(3/20)".
            mAnchorNum.setText("(" + count + "/" + mCount + ")");
            mAnchorNum2.setText("(" + count + "/" + mCount +")");
        }
    }


    /**
     * Merges one reply into the adapter's list in place. Replacing or appending depends on
     * shouldClear at the time the reply arrives.
     */
    private synchronized void updateData(List<SubscribeInfo> list, boolean isLastPage) {
        MLog.error(TAG, "subscribe number value is " + list.size());
        List<SubscribeInfo> dataInfos = mAdapter.getData();
        // The page is copied, so removing duplicates leaves the event's list untouched.
        ArrayList<SubscribeInfo> copyList = new ArrayList<SubscribeInfo>(list);
        // Refresh path: the list returned by getData is emptied and refilled below, and pageNo is
        // not advanced because the refresh caller already did so.
        if (shouldClear) {
            mAdapter.getData().clear();
        } else {
            // Append path: items whose uid is already shown are removed from the copy. Shown uids
            // 1,2 and a page with uids 2,3 append only 3. Two equal uids inside the page itself
            // are both kept. The next scroll asks for the page after this one.
            pageNo++;
            for (SubscribeInfo info : dataInfos) {
                for (SubscribeInfo pageInfo : list) {
                    if (info.uid == pageInfo.uid) {
                        copyList.remove(pageInfo);
                    }
                }
            }
        }
        if (MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "[kaede] updateData shouldClear=" + shouldClear);
        }
        // The last-page flag is taken from every accepted reply, including refreshes, and is what
        // shouldLoadData and the data-clear callback test.
        this.isLastPage = isLastPage;
        if (!copyList.isEmpty()) {
            mAdapter.getData().addAll(copyList);
        }
        mAdapter.notifyDataSetChanged();

        // The header added in initNoDataView stays hidden whenever rows are present.
        if(mAdapter.getCount()>0){
            mYFriendHeadView.setVisibility(View.GONE);
        }

    }

    private Toast mToast = null;

    /**
     * Toasts appear only while the fragment is resumed; otherwise the tip is discarded.
     */
    private void showToast(String tips) {
        if (isResumed()) {
            if (mToast == null) {
                mToast = Toast.makeText(BasicConfig.getInstance().getAppContext(), tips, 0);
            } else {
                mToast = Toast.makeText(getContext(), tips, 0);
            }
            mToast.show();
        }
    }
    /**
     * Implemented by a host activity that wants edit-mode changes; onAttach picks it up and
     * onDetach clears it.
     */
    public interface EditCallback {
        void onEditModeChanged(boolean isEdit);
    }

    /**
     * Runs when a list request gets no accepted reply in time, or immediately from a refresh
     * without a network: it clears every loading indicator.
     */
    private Runnable checkRequestTimeoutTask = new Runnable() {
        @Override
        public void run() {
            hideStatus();
            mListView.onRefreshComplete();
            mEndlessListScrollListener.onLoadComplete();
            // The reload screen appears only when nothing is shown yet; existing rows stay on
            // screen after a timeout.
            if (FP.empty(mAdapter.getData())) {
                showReload(mRoot, R.drawable.icon_error, R.string.click_screen_reload);
            }
        }
    };

    private EventBinder mSubscribeFragmentSniperEventBinder;

    @Override
    public void onDestroyView() {
        // Removes every pending main-handler task, including the timeout and the delayed refresh
        // completion, before the views they touch are released.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        // Unbinding stops bus events from reaching a fragment whose views are gone.
        if (mSubscribeFragmentSniperEventBinder != null) {
            mSubscribeFragmentSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the timeout again, in case the fragment is destroyed without its view having
        // been destroyed first.
        mainHandler.removeCallbacks(checkRequestTimeoutTask);
        super.onDestroy();
    }
}
