/*
 * Drives the plug-in end to end under Robolectric and prints the visible text of one screen to
 * standard output. run sets the application context, registers server cores filled with sample
 * follows, friends and feedback categories, logs in and initializes the plug-in. It then picks a
 * screen from the "screen" system property. Most screens are reached by asking the plug-in to
 * start an activity, through ARouter or mainEntry, and then building the activity Robolectric
 * recorded. The tasks screen instead builds a task controller inside a bare activity. The main
 * looper is drained after init, after each start and before printing, so posted work lands before
 * the view tree is walked.
 */
package com.yy.mobile.plugin.pluginunionpersonalcenter.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvato.core.CoreFactory;
import com.garvato.core.bugreport.BugReportStandIn;
import com.garvato.core.bugreport.IBugReport;
import com.garvato.core.profile.task.TaskInfo;
import com.garvato.core.profile.task.TaskListInfo;
import com.garvato.core.setting.ISuggestCore;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.setting.SuggestCoreStandIn;
import com.garvato.core.setting.SuggestInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.statistic.StatisticCoreStandIn;
import com.garvato.core.subscribe.AttentionFriendInfo;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.SubscribeCoreStandIn;
import com.garvato.core.subscribe.SubscribeInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.personalcenter.ui.profile.personal.task.TaskListCenterController;
import com.yy.mobile.plugin.pluginunionpersonalcenter.BuildConfig;
import com.yy.mobile.plugin.pluginunionpersonalcenter.PluginEntryPoint;
import com.yy.mobile.ui.dialog.DialogLinkManagerCoreStandIn;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The host's part: Robolectric is the Android host, this class does what the host app does before
 * and around the plug-in (context, servers, sign-in, plug-in start, opening a page) and prints the
 * screen. -Dscreen=follow (default), friends, feedback, bugreport or tasks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class HostExample {

    /**
     * The uid that run logs in with, and the owner that fillServers files every follow and friend
     * under.
     */
    private static final long ME = 10001L;

    @Test
    public void run() {
        // The order is context, servers, login, then plug-in init, so the cores are registered and
        // a user is signed in by the time initialize runs.
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        fillServers();
        LoginUtil.login(ME);
        PluginEntryPoint.INSTANCE.initialize(null);
        // Runs whatever initialize posted to the main looper before any page is requested.
        idle();

        // A missing property gives "follow", and any value that matches no case also takes the
        // default branch.
        String screen = System.getProperty("screen", "follow");
        Activity page;
        switch (screen) {
            case "friends":
                // Opens the friends page for ME by passing the uid as a long extra.
                ARouter.getInstance().build("/PersonalCenter/SubscribeYFriend").withLong("uid", ME).navigation(app);
                page = open(app);
                break;
            case "feedback":
            case "bugreport":
                // Feedback and bugreport share one route; bug_report_entry is true only when the
                // property is exactly "bugreport".
                ARouter.getInstance().build("/PersonalCenter/Feedback").withSerializable("extra_app_id", "example")
                        .withBoolean("bug_report_entry", "bugreport".equals(screen)).navigation(app);
                page = open(app);
                break;
            case "tasks":
                // No route here: the controller is hosted in a RelativeLayout on a plain Activity,
                // so the printed header reads "Activity". The first argument 0 to dealTaskListInfo
                // is the value the controller tests use for the case that shows the list.
                page = Robolectric.buildActivity(Activity.class).setup().get();
                RelativeLayout container = new RelativeLayout(page);
                page.setContentView(container);
                TaskListCenterController controller = new TaskListCenterController(page, container, 0);
                controller.dealTaskListInfo(0, new TaskListInfo(Arrays.asList(
                        new TaskInfo("每日签到", "", "https://tasks.example/sign"),
                        new TaskInfo("观看直播10分钟", "", "https://tasks.example/watch")), "", "https://tasks.example/shop"));
                controller.onResume(false);
                break;
            default:
                // The plug-in starts its own first activity from an intent whose action is
                // BuildConfig.LAUNCH_MODE, and open then builds it.
                PluginEntryPoint.INSTANCE.mainEntry(new Intent(BuildConfig.LAUNCH_MODE), null, null);
                page = open(app);
                break;
        }
        // Lets replies posted while the page was being set up reach the views before they are
        // printed.
        idle();
        System.out.println("== " + page.getClass().getSimpleName() + " ==");
        print(page.getWindow().getDecorView(), "");
    }

    /**
     * Five followed anchors get uids 20001 to 20005 and fan counts from 1200 to 6000 in steps of
     * 1200. Those at even indexes (20001, 20003, 20005) are live, and anchorAuthV cycles 0, 1, 2,
     * 0, 1. Of the two friends, only 30001 is live.
     */
    private static void fillServers() {
        SubscribeCoreStandIn subscribe = new SubscribeCoreStandIn();
        String[] anchors = {"小鱼", "阿杰", "糖糖", "大熊", "米粒"};
        for (int i = 0; i < anchors.length; i++) {
            SubscribeInfo info = new SubscribeInfo();
            info.uid = 20001 + i;
            info.name = anchors[i];
            info.fansCount = 1200L * (i + 1);
            info.isLiving = i % 2 == 0;
            info.anchorAuthV = i % 3;
            subscribe.addSubscription(ME, info);
        }
        String[] friends = {"老王", "阿花"};
        for (int i = 0; i < friends.length; i++) {
            AttentionFriendInfo info = new AttentionFriendInfo();
            info.uid = 30001 + i;
            info.name = friends[i];
            info.isLiving = i == 0;
            subscribe.addAttentionFriend(ME, info);
        }
        SuggestCoreStandIn suggest = new SuggestCoreStandIn();
        // The first category carries two entries and the second a null list, so both shapes reach
        // the feedback page.
        suggest.addClassify(new SuggestClassify("开播", "开播卡顿、黑屏", "请写明开播时间", Arrays.asList(new SuggestInfo("卡顿", 0), new SuggestInfo("充值未到账", 1))));
        suggest.addClassify(new SuggestClassify("其他问题", "其他意见和建议", "", null));
        // Cores are registered only after they are filled, so the first read through CoreFactory
        // already sees the data.
        CoreFactory.registerCore(ISubscribeCore.class, subscribe);
        CoreFactory.registerCore(ISuggestCore.class, suggest);
        CoreFactory.registerCore(IBugReport.class, new BugReportStandIn());
        CoreFactory.registerCore(IHiidoStatisticCore.class, new StatisticCoreStandIn());
        CoreFactory.registerCore(IDialogLinkManagerCore.class, new DialogLinkManagerCoreStandIn());
    }

    /** Starts the activity that the plug-in asked the host to start, as Android would. */
    private static Activity open(Application app) {
        // Each call consumes one recorded start, so every open must follow exactly one start
        // request.
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup drives the activity through create, start and resume to a visible window
            // before it is returned.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void idle() {
        // Runs the main-looper tasks that are due at the current clock time; delayed tasks stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the visible texts, and each list row on a line of its own. */
    private static void print(View view, String indent) {
        // Both INVISIBLE and GONE cut off the whole subtree. Because the walk starts at the decor
        // view, every view reached already has visible ancestors.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts, buttons included; empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A list's children are only the rows currently laid out, so the row numbers are child
            // indexes and not adapter positions.
            boolean isList = view instanceof AbsListView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isList) {
                    System.out.println(indent + "- row " + (i + 1) + ":");
                }
                // Each nested list adds four spaces, so rows inside rows indent further.
                print(group.getChildAt(i), isList ? indent + "    " : indent);
            }
        }
    }
}
