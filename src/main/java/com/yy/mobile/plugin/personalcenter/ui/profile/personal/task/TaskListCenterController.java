/*
 * Drives the task strip in the personal center: a rotating list of tasks, a fallback text line, a
 * shop entry, a shaking task icon and a daily red dot on that icon. The constructor inflates the
 * layout into the given container and wires click handling. dealTaskListInfo then switches between
 * the task list, a "done" text and a not-logged-in text, depending on the result. Login events
 * delivered through the event binder reset the strip on logout or kick-off and refresh the red dot
 * on login. The red dot and the task clicks share a per-user preference that holds the last day
 * the tasks were opened, and mToLoginFlag ties a login started here to the success event that
 * follows.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.personal.task;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.startask.AbsRechargeTaskProgressController;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.profile.task.TaskInfo;
import com.garvato.core.profile.task.TaskListInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TaskListCenterController implements EventCompat, AbsRechargeTaskProgressController {
    private static final String TAG = "TaskListCenterController";
    /**
     * Set to null in onDisponse; ClickedListener checks for null before it navigates.
     */
    private Activity context;
    private YYRelativeLayout taskIconLayout;
    private TaskListMarqueeView mTaskListMarqueeView;
    private YYTextView logoutTxtInfo;
    private ImageView shopIcon;
    private LinearLayout mShopLl; //商店入口
    private List<TaskInfo> taskList = new ArrayList<>();
    private TaskListInfo mTaskListInfo;
    /**
     * True from playTaskIconEffect until endTaskIconEffect or onDisponse clears it;
     * endTaskIconEffect does nothing while this is false.
     */
    private boolean effectIsRunning = false;
    private AnimatorSet animatorSet;
    private ImageView taskIcon;
    /**
     * Set to 1 by gotoLogin and reset to 0 on login success, failure, cancel or disposal, so
     * onLoginSucceed reports its statistic only for a login started from this strip.
     */
    private int mToLoginFlag = 0;
    private ImageView mTaskReddotIv;
    /**
     * Sent as "key2" in the statistic recorded when a task item is clicked.
     */
    private int itemIndex;
    private String taskReddotDate = "0";
    /**
     * The user id is appended to this prefix, so each user keeps a separate last-opened date.
     */
    private static final String PERSON_CENTER_TASK_CLICK_DATA = "person_center_task_click_data";

    /**
     * The layout is inflated with attachToRoot true, so the returned view is the container and
     * findViewById searches the whole container; initView runs last because it needs those views
     * and the context.
     */
    public TaskListCenterController(Activity context, RelativeLayout container, int itemIndex) {
        ICoreManagerBase.addClient(this);
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.personalcenter_layout_person_task_list, container, true);
        taskIconLayout = view.findViewById(R.id.task_icon_clicked_rl);
        taskIcon = view.findViewById(R.id.task_icon_clicked_iv);
        mTaskListMarqueeView = view.findViewById(R.id.home_task_list_mv);
        logoutTxtInfo = view.findViewById(R.id.logout_info_tv);
        shopIcon = view.findViewById(R.id.task_shop_iv);
        mShopLl= view.findViewById(R.id.task_shop_icon_ll);
        mTaskReddotIv = view.findViewById(R.id.task_icon_red_dot_iv);
        this.itemIndex = itemIndex;
        initView();
    }

    public void onEventBind() {
        // The binder is created once and reused; its bindEvent ignores repeated calls while
        // already bound.
        if (mTaskListCenterControllerSniperEventBinder == null)    mTaskListCenterControllerSniperEventBinder = new TaskListCenterController$$EventBinder();
        mTaskListCenterControllerSniperEventBinder.bindEvent(this);
    }

    
    public void onEventUnBind() {
    	if (mTaskListCenterControllerSniperEventBinder != null)	mTaskListCenterControllerSniperEventBinder.unBindEvent();
    }

    @Override
    public void onResume(boolean isHide) {
        // Recomputes the red dot on each resume, so a change of day or a login that happened
        // elsewhere shows up when the page comes back.
        MLog.info(TAG, "onResume");
        showTaskCenterReddot();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onHideChange(boolean isHide) {

    }

    @Override
    public void onDisponse() {
        ICoreManagerBase.removeClient(this);
        // Listeners are removed before cancel because AnimatorSet.cancel also calls
        // onAnimationEnd, and the end listener would start another shake round.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            if (animatorSet.isStarted()) {
                animatorSet.cancel();
            }
        }
        effectIsRunning = false;
        // Clearing the context makes later clicks no-ops through the null check in
        // ClickedListener.
        context = null;
        mToLoginFlag = 0;
    }

    @Override
    public void queryDatas() {
    }

    @BusEvent
    public void onLogout(IAuthClient_onLogout_EventArgs busEventArgs) {
        logout();
    }

    @BusEvent
    public void onKickOff(IAuthClient_onKickOff_EventArgs busEventArgs) {
        logout();
    }

    /**
     * Restores the not-logged-in text, stops the shake and recomputes the red dot, which is hidden
     * whenever no user is logged in.
     */
    private void logout() {
        initTaskView();
        endTaskIconEffect();
        showTaskCenterReddot();
    }

    private void initView() {
        // One listener is shared by the task icon, the text line and the shop entry; it picks the
        // action by view id.
        ClickedListener clickedListener = new ClickedListener();
        if (null != taskIconLayout && null != logoutTxtInfo && null != shopIcon) {
            taskIconLayout.setOnClickListener(clickedListener);
            logoutTxtInfo.setOnClickListener(clickedListener);
            mShopLl.setOnClickListener(clickedListener);
        }
        if (!LoginUtil.isLogined()) {
            if (logoutTxtInfo.getVisibility() == View.GONE) {
                logoutTxtInfo.setVisibility(View.VISIBLE);
            }
            if (mTaskListMarqueeView.getVisibility() == View.VISIBLE) {
                mTaskListMarqueeView.setVisibility(View.GONE);
            }
            logoutTxtInfo.setText(context.getResources().getString(R.string.personalcenter_str_task_list_no_login));
        }
    }

    public void setShopIcon() {
        // Requires mTaskListInfo to be set first, as dealTaskListInfo does; an empty icon URL
        // leaves the current image on the view.
        if (!TextUtils.isEmpty(mTaskListInfo.getShopIcon())) {
            Glide.with(context)
                .asBitmap()
                .load(mTaskListInfo.getShopIcon())
                .apply(new RequestOptions().dontAnimate())
                .into(shopIcon);
        }
    }

    public void setTaskinfoListView(List<TaskInfo> list) {
        mTaskListMarqueeView.bindData(list);
        MLog.info(TAG, "setTaskinfoListView");
        // Clicks look up taskList by position, and dealTaskListInfo assigns taskList to the same
        // list before it calls here. An item with an empty URL is ignored entirely, including its
        // statistics. When a user is logged in, the URL is opened and today's date is stored so
        // the red dot hides on the next refresh; otherwise a login is started.
        mTaskListMarqueeView.setOnItemClickListener(new TaskListMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MLog.info(TAG, "setTaskinfoListView position:" + position);
                if (!TextUtils.isEmpty(taskList.get(position).getUrl())) {
                    if (LoginUtil.isLogined()) {
                        String url = taskList.get(position).getUrl();
                        MLog.info(TAG, "url:" + url);
                        ARouter.getInstance().build(Uri.parse(url)).navigation(context);
                        taskReddotDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
                        // The stored value is an eight-digit year-month-day string; the write is
                        // skipped when today's value is already stored.
                        if (!taskReddotDate.equals(CommonPref.instance().getString(PERSON_CENTER_TASK_CLICK_DATA + LoginUtil.getUid()))) {
                        	CommonPref.instance().putString(PERSON_CENTER_TASK_CLICK_DATA + LoginUtil.getUid(), taskReddotDate);
                        }
                    } else {
                        gotoLogin();
                    }
                    IHiidoStatisticCore core = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
                    core.sendEventStatistic(LoginUtil.getUid(), "50208", "0010");
                    Property property = new Property();
                    property.putString("key1", "task");
                    property.putString("key2", String.valueOf(itemIndex));
                    core.sendEventStatistic(LoginUtil.getUid(), "50201", "0015", property);
                }
            }
        });
    }

    /**
     * 任务进度条进入时候的动画，当前为目前抖动
     */
    public void playTaskIconEffect() {
        // Without the icon view, no animation is built and the running flag stays unchanged.
        if (taskIcon == null) {
            return;
        }
        this.effectIsRunning = true;
        // The old set's listeners are removed before it is cancelled, because cancel calls
        // onAnimationEnd and would otherwise start a second loop alongside the new one.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            if (animatorSet.isStarted()) {
                animatorSet.cancel();
            }
        }
        animatorSet = new AnimatorSet();
        // Resets the rotation so each round starts upright, even if the previous round was
        // cancelled mid-shake.
        taskIcon.setRotation(0);
        // Keyframes 0, -10, 0, -5 and 0 degrees spread over 800 ms give four segments of about 200
        // ms each.
        ObjectAnimator runRotation = ObjectAnimator.ofFloat(taskIcon, "rotation", 0, -10, 0, -5, 0);
        runRotation.setDuration(800);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end callback builds a fresh set, so the shake repeats. With the 3000 ms
                // start delay, each cycle takes 3000 + 800 = 3800 ms, until endTaskIconEffect or
                // onDisponse removes the listeners.
                playTaskIconEffect();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setStartDelay(3000);
        animatorSet.play(runRotation);
        animatorSet.start();
    }

    /**
     * 任务进度条关闭时候的动画，目前关闭动画
     */
    public void endTaskIconEffect() {
        // Listeners are removed before cancel for the same reason as in playTaskIconEffect, and
        // the icon is put back upright.
        if (effectIsRunning) {
            effectIsRunning = false;
            if (animatorSet != null) {
                animatorSet.removeAllListeners();
                if (animatorSet.isStarted()) {
                    animatorSet.cancel();
                }
            }
            if (taskIcon != null) {
                taskIcon.setRotation(0);
            }
        }
    }

    /**
     * Shares its visibility toggles with finishTaskView; the two differ only in the text they
     * show.
     */
    private void initTaskView() {
        MLog.info(TAG, "initTaskView");
        if (logoutTxtInfo.getVisibility() == View.GONE) {
            logoutTxtInfo.setVisibility(View.VISIBLE);
        }
        if (mTaskListMarqueeView.getVisibility() == View.VISIBLE) {
            mTaskListMarqueeView.setVisibility(View.GONE);
        }
        logoutTxtInfo.setText(context.getResources().getString(R.string.personalcenter_str_task_list_no_login));
    }

    private void finishTaskView() {
        MLog.info(TAG, "finishTaskView");
        if (logoutTxtInfo.getVisibility() == View.GONE) {
            logoutTxtInfo.setVisibility(View.VISIBLE);
        }
        if (mTaskListMarqueeView.getVisibility() == View.VISIBLE) {
            mTaskListMarqueeView.setVisibility(View.GONE);
        }
        logoutTxtInfo.setText(context.getResources().getString(R.string.personalcenter_str_task_list_done));
    }

    /**
     * 处理返回的任务列表项
     */
    public void dealTaskListInfo(int result, TaskListInfo taskListInfo) {
        // Result 0 with a non-null info counts as success; anything else shows the not-logged-in
        // text. On success with an empty list, the "done" text is shown; with a non-empty list,
        // the list is shown and bound and the shop icon loaded. getTaskList is expected to be
        // non-null, because its size is read.
        if (0 == result && null != taskListInfo) {
            mTaskListInfo = taskListInfo;
            MLog.info(TAG, "[dealTaskListInfo] list size：" + mTaskListInfo.getTaskList().size());
            taskList = mTaskListInfo.getTaskList();
            if (!taskList.isEmpty()) {
                if (logoutTxtInfo.getVisibility() == View.VISIBLE) {
                    logoutTxtInfo.setVisibility(View.GONE);
                }
                if (mTaskListMarqueeView.getVisibility() == View.GONE) {
                    mTaskListMarqueeView.setVisibility(View.VISIBLE);
                }
                MLog.info(TAG, "[dealTaskListInfo] setTaskinfoListView");
                setTaskinfoListView(taskList);
                setShopIcon();
            } else {
                finishTaskView();
            }
        } else {
            initTaskView();
        }
    }

    @BusEvent
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs busEventArgs) {
        // The flag is cleared after reporting, so a later login started elsewhere is not counted
        // as one started from this strip.
        if (mToLoginFlag == 1) {
            mToLoginFlag = 0;
            IHiidoStatisticCore core = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
            core.sendEventStatistic(LoginUtil.getUid(), "51028", "0023");
        }
        showTaskCenterReddot();
    }

    @BusEvent
    public void onLoginFail(IAuthClient_onLoginFail_EventArgs busEventArgs) {
        // Clears any pending login started from this strip.
        mToLoginFlag = 0;
    }

    @BusEvent
    public void onLoginCancel(IAuthClient_onLoginCancel_EventArgs busEventArgs) {
        // Same as a failed login: no success statistic follows.
        mToLoginFlag = 0;
    }

    class ClickedListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Nothing happens when the navigation API is unavailable or the context has been
            // cleared by onDisponse.
            NavigationUtilApi navigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
            if (null != navigationUtilApi && null != context) {
                int id = v.getId();
                if (id == R.id.task_shop_icon_ll) {
                    if (LoginUtil.isLogined()) {
                        IHiidoStatisticCore core = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
                        core.sendEventStatistic("50208", "0014");
                        if (null != mTaskListInfo && null != mTaskListInfo.getShopUrl()) {
                            ARouter.getInstance()
                                .build(Uri.parse(mTaskListInfo.getShopUrl()))
                                .navigation(context);
                        }
                    } else {
                        // The shop path opens a login dialog instead of gotoLogin, so mToLoginFlag
                        // stays unchanged.
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(context);
                    }
                } else if (id == R.id.task_icon_clicked_rl) {
                    // The task icon stores today's date so the red dot hides, and its statistic is
                    // sent whether or not the user is logged in.
                    if (LoginUtil.isLogined()) {
                        navigationUtilApi.toJSSupportedWebView(context, EntIdentity.TASK_LIST_WEB_URL, "任务");
                        taskReddotDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
                        if (!taskReddotDate.equals(CommonPref.instance().getString(PERSON_CENTER_TASK_CLICK_DATA + LoginUtil.getUid()))) {
                            CommonPref.instance().putString(PERSON_CENTER_TASK_CLICK_DATA  + LoginUtil.getUid(), taskReddotDate);
                        }
                    } else {
                        gotoLogin();
                    }
                    IHiidoStatisticCore core = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
                    core.sendEventStatistic("50208", "0013");
                } else if (id == R.id.logout_info_tv) {
                    // The text line opens the same task page but does not store the date, so the
                    // red dot is unaffected.
                    if (LoginUtil.isLogined()) {
                        navigationUtilApi.toJSSupportedWebView(context, EntIdentity.TASK_LIST_WEB_URL, "任务");
                        IHiidoStatisticCore core = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
                        core.sendEventStatistic("50208", "0013");
                    } else {
                        gotoLogin();
                    }
                }
            }
        }
    }

    /**
     * Created lazily in onEventBind.
     */
    private EventBinder mTaskListCenterControllerSniperEventBinder;

    private void showTaskCenterReddot() {
        if (LoginUtil.isLogined()) {
            // A user who has never clicked reads the default "0", which never equals an
            // eight-digit date, so the dot shows. After a click today, the stored value equals
            // curDate and the dot hides; on the next day, the values differ and it shows again.
            String lastDate =  CommonPref.instance().getString(PERSON_CENTER_TASK_CLICK_DATA + LoginUtil.getUid(), "0");
            String curDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
            if (lastDate.equals(curDate)) {
                mTaskReddotIv.setVisibility(View.GONE);
            } else {
                mTaskReddotIv.setVisibility(View.VISIBLE);
            }
        } else {
            mTaskReddotIv.setVisibility(View.GONE);
        }
    }

    private void gotoLogin() {
        NavigationUtilApi navigationUtilApi = CoreApiManager.getInstance().getApi(NavigationUtilApi.class);
        navigationUtilApi.toLogin(context, true, false);
        // Marks the login as started here so that onLoginSucceed sends its statistic.
        mToLoginFlag = 1;
        IHiidoStatisticCore core = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
        core.sendEventStatistic("51028", "0022");
    }
}
