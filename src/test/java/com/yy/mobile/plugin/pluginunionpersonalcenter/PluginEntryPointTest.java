/*
 * Robolectric tests of the personal-center plug-in's entry point. They check that the big-customer
 * core comes from the plug-in's darts proxy, that three router paths open their pages with seeded
 * data, and that an unknown path only logs. They also check how mainEntry handles the launch-mode
 * action, the personal action and any other action. Each navigation must be followed by open or
 * nextStartedActivity, which consume the intent it started.
 */
package com.yy.mobile.plugin.pluginunionpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvato.core.CoreFactory;
import com.garvato.core.bigcustomer.IBigCustomerCore;
import com.garvato.core.subscribe.AttentionFriendInfo;
import com.yy.android.sniper.apt.darts.pluginunionpersonalcenter$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.PluginEntryEvent;
import com.yy.mobile.plugin.PluginHelper;
import com.yy.mobile.plugin.personalcenter.ui.profile.follow.FollowListActivity;
import com.yy.mobile.plugin.personalcenter.ui.profile.subscribe.SubscribeActivity;
import com.yy.mobile.plugin.personalcenter.ui.profile.subscribe.SubscribeYFriendActivity;
import com.yy.mobile.plugin.personalcenter.ui.setting.suggest.SuggestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class PluginEntryPointTest extends HostTestBase {

    /** Builds the activity the last navigation started (it must be cls) and returns its visible texts. */
    private <T extends Activity> List<String> open(Class<T> cls) {
        // Takes the intent the last navigation started, so it must follow a navigation that
        // started one.
        Intent started = nextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // setup drives the activity through its start-up callbacks, and idle then runs tasks
        // posted on the main looper, so texts filled in by later replies are read too.
        T activity = Robolectric.buildActivity(cls, started).setup().get();
        idle();
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void startMakesBigCustomerCoreAndKnowsTheThreeRoutes() {
        // CoreFactory falls back to DartsApi when nothing is registered, so this proves the
        // plug-in's own instance is the one served.
        assertSame(pluginunionpersonalcenter$$$DartsFactory$$$proxy.getBigCustomerImplInstance(),
                CoreFactory.getCore(IBigCustomerCore.class));

        // Seeds uid 42's subscriptions so the page opened for uid 42 must show anchor 7's name.
        subscribeServer.addSubscription(42, anchor(7, "主播七", false));
        ARouter.getInstance().build("/PersonalCenter/Subscribe").withLong("uid", 42).navigation(app);
        assertTrue(open(SubscribeActivity.class).contains("主播七"));

        AttentionFriendInfo friend = new AttentionFriendInfo();
        friend.uid = 9;
        friend.name = "好友九";
        subscribeServer.addAttentionFriend(42, friend);
        ARouter.getInstance().build("/PersonalCenter/SubscribeYFriend").withLong("uid", 42).navigation(app);
        assertTrue(open(SubscribeYFriendActivity.class).contains("好友九"));

        // Built from a Uri, the path is the route key and the query parameters become extras,
        // typed by the route's declared parameter kinds.
        ARouter.getInstance().build(Uri.parse("/PersonalCenter/Feedback?extra_app_id=app-77&bug_report_entry=true"))
                .navigation(app);
        assertTrue(open(SuggestActivity.class).contains("问题上报"));
        // The page must have read extra_app_id into its static appId.
        assertEquals("app-77", SuggestActivity.appId);
    }

    @Test
    public void unknownPathGoesNowhere() {
        ARouter.getInstance().build("/PersonalCenter/Nowhere").withLong("uid", 42).navigation(app);
        // With no group or route for the path, ARouter logs "no route for" and returns before
        // starting anything.
        assertNull(nextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("ARouter").stream()
                .anyMatch(log -> log.msg.contains("no route for /PersonalCenter/Nowhere")));
    }

    @Test
    public void mainEntryLaunchModeOpensFollowList() {
        PluginEntryPoint.INSTANCE.mainEntry(new Intent(BuildConfig.LAUNCH_MODE), null, null);
        Intent started = nextStartedActivity();
        assertEquals(FollowListActivity.class.getName(), started.getComponent().getClassName());
        // mainEntry gets no Activity here, so the start needs a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void mainEntryPersonalActionPostsEntryEventOtherActionDoesNothing() {
        List<PluginEntryEvent> events = new ArrayList<>();
        // Collects every posted entry event; the finally block disposes it so later tests see no
        // stray subscriber.
        Disposable sub = RxBus.getDefault().register(PluginEntryEvent.class, true, true).subscribe(events::add);
        try {
            PluginEntryPoint.INSTANCE.mainEntry(new Intent(PluginHelper.INSTANCE.getPlugin_personal().getSecond()), null, null);
            idle();
            assertEquals(1, events.size());
            assertEquals(PluginHelper.INSTANCE.getPlugin_personal().getFirst(), events.get(0).getPluginId());
            assertTrue(events.get(0).isEntry());
            assertNull(nextStartedActivity());

            // An unrecognised action must neither post a second event nor start an activity.
            PluginEntryPoint.INSTANCE.mainEntry(new Intent("SOME_OTHER_ACTION"), null, null);
            idle();
            assertEquals(1, events.size());
            assertNull(nextStartedActivity());
        } finally {
            sub.dispose();
        }
    }
}
