/*
 * Drives the subscribed-friends page as a user would, against the subscribe core that HostTestBase
 * registers. Each test seeds friends for a uid and opens SubscribeYFriendActivity through its
 * route. It then scrolls, taps, pulls or waits on the main looper and checks the list, the status
 * view, toasts, logs and recorded statistics. The list loads 20 rows a page, so 25 seeded friends
 * show 20 rows first and 25 after a scroll to the end. The helpers read the fields activity, pull
 * and list, so open must run before them.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.LiveCore.JoinChannelIntent;
import com.garvato.core.subscribe.AttentionFriendInfo;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.SubscribeCoreStandIn;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.plugin.pluginunionpersonalcenter.HostTestBase;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.BaseFragmentKt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SubscribeYFriendFragmentTest extends HostTestBase {

    /**
     * A uid with no seeded friends, so its page opens on the empty state.
     */
    private static final long OTHER = 2002L;
    private SubscribeYFriendActivity activity;
    private PullToRefreshListView pull;
    private ListView list;
    /**
     * Read by the core subclass in noReplyIn10sOffersReloadAndReloadTapLoads; while it is true,
     * list queries get no reply.
     */
    private boolean silent;

    /**
     * Seeds friends 1 to count, each named by its index, as followed by uid; a count of 0 seeds
     * none.
     */
    private void friends(long uid, int count) {
        for (int i = 1; i <= count; i++) {
            subscribeServer.addAttentionFriend(uid, friend(i, "好友" + i));
        }
    }

    /**
     * Only uid 2 is living, so the second row has the live button; channel ids come from the uid,
     * e.g. uid 2 gives top 5002 and sub 6002.
     */
    private static AttentionFriendInfo friend(long uid, String name) {
        AttentionFriendInfo info = new AttentionFriendInfo();
        info.uid = uid;
        info.name = name;
        info.isLiving = uid == 2;
        info.topCid = uid + 5000;
        info.subCid = uid + 6000;
        return info;
    }

    private void open(long uid) {
        // Navigation starts the page on the app context; the intent it starts carries the uid and
        // is taken back on the next line to build the activity.
        ARouter.getInstance().build("/PersonalCenter/SubscribeYFriend").withLong("uid", uid).navigation(app);
        activity = Robolectric.buildActivity(SubscribeYFriendActivity.class, nextStartedActivity()).setup().get();
        // Runs the work the page posts on start, including its first page query, before the list
        // is read.
        idle();
        pull = (PullToRefreshListView) activity.findViewById(R.id.lv_list);
        list = pull.getRefreshableView();
    }

    private View status() {
        // getStatusView returns null once no status is shown, which the reload test relies on.
        return ((BaseFragmentKt) activity.getSupportFragmentManager().getFragments().get(0)).getStatusView();
    }

    private void scrollToEnd() {
        // Selecting the last row and then laying out makes the list bind that row, which is what
        // makes the page ask for the next page.
        list.setSelection(list.getCount() - 1);
        list.layout(0, 0, 480, 800);
        idle();
    }

    /** The more button of the list's child → "取消关注" → OK; returns the confirm dialog. */
    private AlertDialog unfollow(int child) {
        // Rows exist as children only after a layout; without it getChildAt returns null.
        list.layout(0, 0, 480, 800);
        list.getChildAt(child).findViewById(R.id.iv_more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return confirm;
    }

    private String name(int position) {
        // Reads the adapter rather than the views, so rows past the screen, such as position 24,
        // can be checked.
        return ((AttentionFriendInfo) list.getAdapter().getItem(position)).name;
    }

    @Test
    public void pagesRowTapLiveJoinAndUnfollow() {
        friends(ME, 25);
        open(ME);
        assertEquals(20, list.getCount());
        assertEquals("好友1", visibleTexts(list).get(0));
        // 5001 is friend 1's top channel, 1 + 5000.
        assertEquals("5001_1_1_null", firstStatisticKey1("0010"));
        scrollToEnd();
        assertEquals(25, list.getCount());
        assertEquals("好友25", name(24));

        list.setSelection(0);
        list.layout(0, 0, 480, 800);
        // Child 1 is friend 2, the only living friend.
        View row = list.getChildAt(1);
        list.performItemClick(row, 1, 1);
        // A row tap asks for the user page route with the friend's uid; no such route is
        // registered here, so this log line is the trace of the request.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "no route for /User/View Bundle[{extra_anchor_uid=2}]".equals(l.msg)));

        JoinChannelIntent.lastJoin = null;
        row.findViewById(R.id.iv_on_live).performClick();
        JoinChannelIntent join = JoinChannelIntent.lastJoin;
        // 5002 is friend 2's top channel, 2 + 5000.
        assertEquals(5002, join.getTopCid());
        assertEquals("12008", join.getSrc());
        assertNotNull(join.getToken());
        assertTrue(statistics.events.contains("50202/0005"));

        // Unfollowing child 1 removes friend 2 from the core and from the list: the count drops
        // from 25 to 24 and friend 3 moves up to position 1.
        assertEquals("是否取消关注？", shadowOf(unfollow(1)).getMessage().toString());
        assertEquals(24, subscribeServer.getAttentionFriends(ME).size());
        assertTrue(subscribeServer.getAttentionFriends(ME).stream().noneMatch(f -> f.uid == 2));
        assertEquals(24, list.getCount());
        assertEquals("好友3", name(1));

        // The server no longer has the friend, so it refuses: a toast, and the row stays.
        subscribeServer.clear();
        unfollow(1);
        assertEquals(app.getString(R.string.personalcenter_str_unsubscribe_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(24, list.getCount());
        assertEquals("好友3", name(1));
    }

    @Test
    public void appendDropsRepeatedPageAndRefreshReplaces() {
        friends(ME, 25);
        open(ME);
        scrollToEnd();
        // Another caller's query for the same page reaches this list too: its rows are all shown already.
        subscribeServer.queryAttentionFriendListInfoReq(ME, 2, 20);
        idle();
        assertEquals(25, list.getCount());

        // The refresh below must show friend 1's new name at the top, which proves the list was
        // reloaded from the core.
        subscribeServer.addAttentionFriend(ME, friend(1, "改名"));
        list.setSelection(0);
        list.layout(0, 0, 480, 800);
        pullDown(pull);
        assertFalse(pull.isRefreshing());
        // A pull reloads only the first page and replaces the list, so 25 rows go back to 20.
        assertEquals(20, list.getCount());
        assertEquals("改名", name(0));
    }

    @Test
    public void noReplyIn10sOffersReloadAndReloadTapLoads() {
        // Replaces the core registered in startHost; friends are seeded after this so they land in
        // the new instance.
        subscribeServer = new SubscribeCoreStandIn() {
            @Override
            public void queryAttentionFriendListInfoReq(long uid, int page, int size) {
                if (!silent) {
                    super.queryAttentionFriendListInfoReq(uid, page, size);
                }
            }
        };
        CoreFactory.registerCore(ISubscribeCore.class, subscribeServer);
        friends(ME, 25);
        silent = true;
        open(ME);
        // At 9 s with no reply, the status view still shows the loading spinner.
        advance(9_000);
        assertTrue(((ViewGroup) status()).getChildAt(0) instanceof ProgressBar);
        // At the 10 s mark the page gives up and offers a tap to reload.
        advance(1_000);
        assertEquals(app.getString(R.string.click_screen_reload), visibleTexts(status()).get(0));

        silent = false;
        status().performClick();
        idle();
        // Once the reply arrives, the status view is removed.
        assertNull(status());
        assertEquals(20, list.getCount());

        // A next page that gets no reply is asked for again on the next scroll to the end.
        silent = true;
        scrollToEnd();
        advance(10_000);
        silent = false;
        scrollToEnd();
        assertEquals(25, list.getCount());
    }

    @Test
    public void emptyListOutlivesTimeoutAndOfflineRefreshOffersReload() {
        open(OTHER);
        // An empty reply shows the no-data text at once, and the 10 s timeout does not replace it.
        assertEquals(app.getString(R.string.personalcenter_str_its_subscribe_general_no_data), visibleTexts(status()).get(0));
        advance(10_000);
        assertEquals(app.getString(R.string.personalcenter_str_its_subscribe_general_no_data), visibleTexts(status()).get(0));

        // A null active network makes the page treat itself as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pullDown(pull);
        assertEquals(app.getString(R.string.str_network_not_capable), ShadowToast.getTextOfLatestToast());
        assertFalse(pull.isRefreshing());
        assertEquals(app.getString(R.string.click_screen_reload), visibleTexts(status()).get(0));
    }
}
