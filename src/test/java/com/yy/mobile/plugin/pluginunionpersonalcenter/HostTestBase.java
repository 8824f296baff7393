/*
 * Readies each test's host state before it runs, then leaves protected handles to the registered
 * cores so tests can seed them and read what the pages sent. The static helpers drive the paused
 * main looper and the views. idle runs what is due now and advance moves the clock. pullDown drags
 * a list, and visibleTexts collects what the screen shows.
 */
package com.yy.mobile.plugin.pluginunionpersonalcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvato.core.CoreFactory;
import com.garvato.core.bugreport.BugReportStandIn;
import com.garvato.core.bugreport.IBugReport;
import com.garvato.core.ent.EntServerStandIn;
import com.garvato.core.setting.ISuggestCore;
import com.garvato.core.setting.SuggestCoreStandIn;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.statistic.StatisticCoreStandIn;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.SubscribeCoreStandIn;
import com.garvato.core.subscribe.SubscribeInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.dialog.DialogLinkManagerCoreStandIn;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ylink.bridge.CoreApiManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part for the tests: the app context, fresh stand-in servers, a logged-in user and
 * the plug-in's start, as the host app does before it opens any page.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {

    /**
     * The logged-in uid; subclasses seed and open pages for it.
     */
    protected static final long ME = 1001L;

    protected Application app;
    protected SubscribeCoreStandIn subscribeServer;
    protected SuggestCoreStandIn suggestServer;
    protected BugReportStandIn bugReportServer;
    protected StatisticCoreStandIn statistics;

    @Before
    public void startHost() {
        // A null stream stops the log from echoing to the console, while ShadowLog still keeps the
        // lines for getLogs.
        ShadowLog.stream = null;
        app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        // New instances for each test keep seeded data and records from leaking into the next
        // test; a test may register its own over one of these.
        subscribeServer = new SubscribeCoreStandIn();
        suggestServer = new SuggestCoreStandIn();
        bugReportServer = new BugReportStandIn();
        statistics = new StatisticCoreStandIn();
        CoreFactory.registerCore(ISubscribeCore.class, subscribeServer);
        CoreFactory.registerCore(ISuggestCore.class, suggestServer);
        CoreFactory.registerCore(IBugReport.class, bugReportServer);
        CoreFactory.registerCore(IHiidoStatisticCore.class, statistics);
        CoreFactory.registerCore(IDialogLinkManagerCore.class, new DialogLinkManagerCoreStandIn());
        // The manager is a singleton, so its request list is emptied here for each test.
        CoreApiManager.getInstance().getRequests().clear();
        EntServerStandIn.clear();
        // Login comes before the plug-in starts, so the plug-in starts with ME signed in.
        LoginUtil.login(ME);
        PluginEntryPoint.INSTANCE.initialize(null);
        // Runs the work the start posted before the test body begins.
        idle();
    }

    /** The "key1" property of the first statistic event sent with this label. */
    protected String firstStatisticKey1(String label) {
        // findFirst().get() throws NoSuchElementException when no event carries the label, which
        // fails the test.
        return statistics.records.stream().filter(e -> label.equals(e.label)).findFirst().get().property.getString("key1");
    }

    protected static void idle() {
        // Runs every task due now without moving the clock, so delayed work such as timeouts stays
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(long millis) {
        // Moves the main looper's clock ahead and runs each task that falls due in that span;
        // tests use it to reach timeouts such as 10 000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger drawn down the pull-to-refresh list from its top, then lifted. */
    protected static void pullDown(View list) {
        // Each pair is an action and a y: down at 10, a move to 400 and up at 400, a 390-pixel
        // drag at x 100 in the view's own coordinates.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int[] move : moves) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 100, move[1], 0));
        }
        idle();
    }

    protected Intent nextStartedActivity() {
        // Takes the next intent started on the application off Robolectric's queue.
        return shadowOf(app).getNextStartedActivity();
    }

    protected static SubscribeInfo anchor(long uid, String name, boolean living) {
        SubscribeInfo info = new SubscribeInfo();
        info.uid = uid;
        info.name = name;
        info.fansCount = uid * 10;
        info.isLiving = living;
        info.topCid = uid + 5000;
        info.subCid = uid + 6000;
        return info;
    }

    /** The texts of the visible TextViews under the view, in tree order. */
    protected static List<String> visibleTexts(View view) {
        // The result is empty when the view itself isn't visible.
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A GONE or INVISIBLE view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; EditText and Button count because they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are walked in index order after the view's own text, which gives depth-first
        // tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
