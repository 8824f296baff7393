/*
 * Tests the followed-anchors list screen end to end. It covers opening the screen through the
 * plug-in's main entry or the Subscribe route, paging, pull-to-refresh, unfollowing through the
 * row popup, edit mode, joining a live channel and offline handling. The follow server is the
 * inherited subscribeServer, or a HeldServer that queues list requests so a test can look at the
 * loading state before answering. Helpers read the screen back: status gives the fragment's status
 * view, uids the adapter items, count the count label and row one laid-out row. Network state is
 * switched through Robolectric's ConnectivityManager shadow.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.LiveCore.JoinChannelIntent;
import com.garvato.core.statistic.StatisticCoreStandIn;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.SubscribeCoreStandIn;
import com.garvato.core.subscribe.SubscribeInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onGetSubscribeList_EventArgs;
import com.yy.mobile.plugin.personalcenter.ui.profile.subscribe.SubscribeActivity;
import com.yy.mobile.plugin.pluginunionpersonalcenter.BuildConfig;
import com.yy.mobile.plugin.pluginunionpersonalcenter.HostTestBase;
import com.yy.mobile.plugin.pluginunionpersonalcenter.PluginEntryPoint;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.widget.SimpleTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FollowedAnchorsTest extends HostTestBase {

    /** A follow server that holds list requests until answer(); it counts them. */
    private static class HeldServer extends SubscribeCoreStandIn {
        /**
         * Each held request is stored as {uid, page, size}; page and size are widened to long here
         * and cast back in answer.
         */
        final List<long[]> held = new ArrayList<>();
        /**
         * Counts every call, held or answered, so a test can prove no request was sent while
         * offline.
         */
        int requests;

        @Override
        public void requestSubscribeList(long uid, int page, int size) {
            requests++;
            held.add(new long[] {uid, page, size});
        }

        /**
         * Replays the held requests to the parent class in arrival order, clears them, then idles
         * so the replies posted to the main looper reach the screen.
         */
        void answer() {
            for (long[] r : held) {
                super.requestSubscribeList(r[0], (int) r[1], (int) r[2]);
            }
            held.clear();
            idle();
        }
    }

    /**
     * Also points subscribeServer at the new server, so follow() and the later checks use the
     * instance the screen talks to; it must run before the list is opened.
     */
    private HeldServer holdRequests() {
        HeldServer server = new HeldServer();
        CoreFactory.registerCore(ISubscribeCore.class, server);
        subscribeServer = server;
        return server;
    }

    /**
     * Only builds the activity; callers idle or call answer() afterwards to let the first page
     * arrive.
     */
    private FollowListActivity openFollowList() {
        PluginEntryPoint.INSTANCE.mainEntry(new Intent(BuildConfig.LAUNCH_MODE), null, null);
        return Robolectric.buildActivity(FollowListActivity.class, nextStartedActivity()).setup().get();
    }

    /**
     * Adds anchors with uids from to to, inclusive, and marks an anchor live when its uid is a
     * multiple of liveEvery. For example, follow(1, 25, 5) makes 5, 10, 15, 20 and 25 live.
     */
    private void follow(int from, int to, int liveEvery) {
        for (int i = from; i <= to; i++) {
            subscribeServer.addSubscription(ME, anchor(i, "主播" + i, i % liveEvery == 0));
        }
    }

    private void setOnline(boolean online) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    private static SubscribeFragment fragment(FragmentActivity activity) {
        // Assumes the activity's first fragment is the SubscribeFragment that owns the status
        // view.
        return (SubscribeFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The texts of the status view shown ("" for the loading view), or null when none is shown. */
    private static String status(FragmentActivity activity) {
        View view = fragment(activity).getStatusView();
        // null means no status view is shown. The loading view has no visible text and so gives
        // "", and several texts are joined with "|".
        return view == null ? null : String.join("|", visibleTexts(view));
    }

    private static ListView list(FragmentActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.lv_list)).getRefreshableView();
    }

    private static List<Long> uids(FragmentActivity activity) {
        ListView list = list(activity);
        List<Long> uids = new ArrayList<>();
        // Reads the adapter rather than the laid-out rows, so rows that are off screen are counted
        // too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            uids.add(((SubscribeInfo) list.getAdapter().getItem(i)).uid);
        }
        return uids;
    }

    private static View row(FragmentActivity activity, int position) {
        ListView list = list(activity);
        // A fixed 480x800 layout creates the child views. The child index is the position minus
        // the first visible position, so a position outside the laid-out window gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String count(FragmentActivity activity) {
        return ((TextView) activity.findViewById(R.id.anchor_number)).getText().toString();
    }

    /** More button of the row → popup item "取消关注" → OK in the confirm dialog. */
    private static void unfollow(FragmentActivity activity, int position) {
        // Checks the popup item and the confirm message before confirming, so a change to either
        // wording fails here and not later. It idles after each click so the dialogs posted by the
        // click are shown.
        row(activity, position).findViewById(R.id.iv_more).performClick();
        idle();
        ShadowAlertDialog popup = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("取消关注", popup.getItems()[0].toString());
        popup.clickOnItem(0);
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定不再关注TA吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void mainEntryShowsFirstPageRowsAndCountThenBackCloses() {
        HeldServer server = holdRequests();
        follow(1, 25, 5);
        SubscribeInfo star = anchor(2, "星主播", false);
        star.anchorAuthV = 1;
        star.isLove = true;
        // The second addSubscription for uid 2 takes the place of "主播2": the count below stays 25
        // and row 1 shows "星主播".
        subscribeServer.addSubscription(ME, star);
        FollowListActivity activity = openFollowList();
        // Before answer() the loading view is shown (""); once the reply lands, no status view is
        // shown.
        assertEquals("", status(activity));
        server.answer();
        assertNull(status(activity));
        // The first page holds 20 of the 25 anchors, and the label reads live over total: (5/25).
        assertEquals(20, list(activity).getAdapter().getCount());
        assertEquals("(5/25)", count(activity));
        View first = row(activity, 0);
        assertEquals(Arrays.asList("主播1", "10"), visibleTexts(first));
        // The not-live icon is INVISIBLE, so it keeps its space, while the auth and love icons are
        // GONE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.iv_on_live).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_portrait_authVIcon).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_love).getVisibility());
        View second = row(activity, 1);
        assertEquals(Arrays.asList("星主播", "20"), visibleTexts(second));
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_portrait_authVIcon).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_love).getVisibility());
        // Row 4 is uid 5, which is live because 5 % 5 == 0.
        assertEquals(View.VISIBLE, row(activity, 4).findViewById(R.id.iv_on_live).getVisibility());

        SimpleTitleBar titleBar = activity.findViewById(R.id.title_bar);
        assertEquals("关注列表", titleBar.getTitleView().getText().toString());
        // The title bar's left button finishes the activity.
        titleBar.getLeftBtn().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void routeOpensTheGivenUsersListAndEmptyListShowsEmptyView() {
        subscribeServer.addSubscription(2002L, anchor(7, "别人的主播", true));
        // The route opens SubscribeActivity for uid 2002 instead of the own list, with its one
        // live anchor counted as (1/1).
        ARouter.getInstance().build("/PersonalCenter/Subscribe").withLong("uid", 2002L).navigation(app);
        SubscribeActivity other = Robolectric.buildActivity(SubscribeActivity.class, nextStartedActivity()).setup().get();
        idle();
        assertEquals(Arrays.asList(7L), uids(other));
        assertEquals("(1/1)", count(other));
        assertEquals("TA关注的主播", ((TextView) other.findViewById(R.id.tv_ta_care)).getText().toString());

        FollowListActivity mine = openFollowList();
        idle();
        assertTrue(status(mine), status(mine).endsWith("还没有关注任何主播"));
        // The empty view stays after 10 s, so the loading timeout does not replace it.
        advance(10_000);
        assertTrue(status(mine), status(mine).endsWith("还没有关注任何主播"));
    }

    @Test
    public void nextPageDropsShownUidsAndPullRefreshReplacesRows() {
        follow(1, 25, 5);
        FollowListActivity activity = openFollowList();
        idle();
        // The server's list moves on: a new anchor at the top pushes uid 20 onto page 2.
        subscribeServer.clear();
        follow(100, 100, 1);
        follow(1, 25, 5);
        ListView list = list(activity);
        // Laying out the last row of page 1 loads page 2. On the server that page now holds uids
        // 20 to 25; uid 20 is already shown and is dropped, which leaves 25 rows with 20 at index
        // 19 and 25 at index 24.
        list.setSelection(19);
        row(activity, 19);
        idle();
        List<Long> uids = uids(activity);
        assertEquals(25, uids.size());
        assertEquals("5001_1_1_null", firstStatisticKey1("0010"));
        assertEquals(Long.valueOf(20), uids.get(19));
        assertEquals(Long.valueOf(25), uids.get(24));

        // A reply that carries no list changes nothing, and later replies still arrive.
        RxBus.getDefault().post(new ISubscribeClient_onGetSubscribeList_EventArgs(ME, null, false));
        list.setSelection(0);
        row(activity, 0);
        // A refresh replaces all rows with a fresh page 1 that starts at uid 100. The count is
        // (6/26), because 100 % 1 == 0 makes uid 100 live alongside 5, 10, 15, 20 and 25.
        pullDown(activity.findViewById(R.id.lv_list));
        uids = uids(activity);
        assertEquals(20, uids.size());
        assertEquals(Long.valueOf(100), uids.get(0));
        assertEquals("(6/26)", count(activity));
        assertFalse(((PullToRefreshListView) activity.findViewById(R.id.lv_list)).isRefreshing());
    }

    @Test
    public void offlineReloadViewTimeoutAndOfflineRefresh() {
        // Requests are held, so the loading state lasts until answer() or until the timeout.
        HeldServer server = holdRequests();
        follow(1, 1, 5);
        String reload = app.getString(R.string.click_screen_reload);
        setOnline(false);
        FollowListActivity activity = openFollowList();
        idle();
        // Opening offline shows the reload view and sends no request at all.
        assertEquals(reload, status(activity));
        assertEquals(0, server.requests);

        setOnline(true);
        fragment(activity).getStatusView().performClick();
        assertEquals("", status(activity));
        assertEquals(1, server.requests);
        // With the request held, the loading view stays at 9,999 ms and turns back into the reload
        // view at 10,000 ms.
        advance(9_999);
        assertEquals("", status(activity));
        advance(1);
        assertEquals(reload, status(activity));

        fragment(activity).getStatusView().performClick();
        // This answers two held requests, the one that timed out and the retry, and the list ends
        // with uid 1.
        server.answer();
        assertNull(status(activity));
        assertEquals(Arrays.asList(1L), uids(activity));

        setOnline(false);
        // Lays the list out so the pull gesture has a row to act on.
        row(activity, 0);
        pullDown(activity.findViewById(R.id.lv_list));
        assertEquals(app.getString(R.string.str_network_not_capable), ShadowToast.getTextOfLatestToast());
        // An offline refresh shows a toast, sends no request, stops refreshing and keeps both the
        // rows and the absent status view.
        assertEquals(2, server.requests);
        assertFalse(((PullToRefreshListView) activity.findViewById(R.id.lv_list)).isRefreshing());
        assertEquals(Arrays.asList(1L), uids(activity));
        assertNull(status(activity));
    }

    @Test
    public void unfollowRemovesRowAndFailuresToast() {
        // follow(1, 3, 3) makes only uid 3 live.
        follow(1, 3, 3);
        FollowListActivity activity = openFollowList();
        idle();
        // Removing uid 2 drops its row, removes it on the server and changes the count to (1/2),
        // since uid 3 is still live.
        unfollow(activity, 1);
        assertEquals(Arrays.asList(1L, 3L), uids(activity));
        assertEquals(2, subscribeServer.getSubscriptions(ME).size());
        assertEquals(3, subscribeServer.getSubscriptions(ME).get(1).uid);
        assertEquals("(1/2)", count(activity));
        assertTrue(statistics.events.contains("50202/0002"));

        setOnline(false);
        // Offline, the popup and the confirm dialog still appear, but the confirmation only shows
        // a toast and the server keeps both anchors.
        unfollow(activity, 0);
        assertEquals(app.getString(R.string.str_network_not_capable), ShadowToast.getTextOfLatestToast());
        assertEquals(2, subscribeServer.getSubscriptions(ME).size());
        setOnline(true);

        // The server no longer has uid 3, so it refuses.
        subscribeServer.clear();
        follow(1, 1, 3);
        // A refused unfollow shows the failure toast and leaves uid 3 in the list.
        unfollow(activity, 1);
        assertEquals(app.getString(R.string.personalcenter_str_unsubscribe_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1L, 3L), uids(activity));
    }

    @Test
    public void emptiedListRestartsWhenMorePagesElseShowsEmptyView() {
        // No uid from 1 to 21 is a multiple of 50, so none are live. Page 1 holds uids 1 to 20,
        // and a second page exists.
        follow(1, 21, 50);
        FollowListActivity activity = openFollowList();
        idle();
        // Unfollowed elsewhere in the host: the server's results reach the list all the same.
        for (long uid = 1; uid <= 20; uid++) {
            subscribeServer.unSubscribe(uid);
        }
        idle();
        // After every shown row is removed while another page exists, the list loads again and
        // shows uid 21 with no status view.
        assertEquals(Arrays.asList(21L), uids(activity));
        assertNull(status(activity));

        // Once the last anchor is removed, the list is empty and the empty view is shown.
        subscribeServer.unSubscribe(21);
        idle();
        assertTrue(uids(activity).isEmpty());
        assertTrue(status(activity), status(activity).endsWith("还没有关注任何主播"));
    }

    @Test
    public void rowTapOpensUserPageAndLiveIconJoinsChannel() {
        // follow(1, 2, 2) makes only uid 2 live, so row 1 has the live icon used below.
        follow(1, 2, 2);
        FollowListActivity activity = openFollowList();
        idle();
        assertEquals("我关注的主播", ((TextView) activity.findViewById(R.id.tv_ta_care)).getText().toString());
        ListView list = list(activity);
        // The log line expected when a row tap opens the user page for uid 1.
        String toUser = "no route for /User/View Bundle[{extra_anchor_uid=1}]";
        // One's own list: a long press starts edit mode, where a tap opens nothing; "完成" ends it.
        list.getOnItemLongClickListener().onItemLongClick(list, row(activity, 0), 0, 0);
        // In edit mode the done button shows and the delete button hides; done restores the delete
        // button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_done).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_delete).getVisibility());
        list.performItemClick(row(activity, 0), 0, 0);
        idle();
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> toUser.equals(l.msg)));
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_delete).getVisibility());
        list.performItemClick(row(activity, 0), 0, 0);
        idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> toUser.equals(l.msg)));

        // Cleared so that a join seen below can only come from this click.
        JoinChannelIntent.lastJoin = null;
        row(activity, 1).findViewById(R.id.iv_on_live).performClick();
        JoinChannelIntent join = JoinChannelIntent.lastJoin;
        assertNotNull(join);
        // The join carries the channel ids, the source "12008" and a non-empty token. The last
        // statistic record carries the same token as key4.
        assertEquals(5002, join.getTopCid());
        assertEquals(6002, join.getSubCid());
        assertEquals("12008", join.getSrc());
        assertFalse(join.getToken().isEmpty());
        StatisticCoreStandIn.Event event = statistics.records.get(statistics.records.size() - 1);
        assertEquals("50202/0008", event.eventId + "/" + event.label);
        assertEquals("2", event.property.getString("key2"));
        assertEquals("2", event.property.getString("key3"));
        assertEquals(join.getToken(), event.property.getString("key4"));

        JoinChannelIntent.lastJoin = null;
        setOnline(false);
        // Offline, the live icon starts no join and shows the network toast.
        row(activity, 1).findViewById(R.id.iv_on_live).performClick();
        assertNull(JoinChannelIntent.lastJoin);
        assertEquals(app.getString(R.string.str_network_not_capable), ShadowToast.getTextOfLatestToast());
    }
}
