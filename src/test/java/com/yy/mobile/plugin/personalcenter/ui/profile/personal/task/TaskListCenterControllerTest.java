/*
 * Tests the task strip controller on a bare activity. It covers the task list shown as a marquee
 * of rows, taps that open pages through task URLs, the red dot kept per day and per uid, the icon
 * shake animation, and the reactions to login, logout and kick-off until onDisponse. Every task
 * URL uses the SubscribeYFriend path with a uid query, so each tap's target shows up as a started
 * SubscribeYFriendActivity whose "uid" extra tells which URL was used. Requests the controller
 * makes through CoreApiManager, such as a web page, a login dialog or a login, are read back as
 * strings.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.personal.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.profile.task.TaskInfo;
import com.garvato.core.profile.task.TaskListInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.personalcenter.ui.profile.subscribe.SubscribeYFriendActivity;
import com.yy.mobile.plugin.pluginunionpersonalcenter.HostTestBase;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TaskListCenterControllerTest extends HostTestBase {

    /**
     * A second uid, used to show that the red dot is tracked per uid.
     */
    private static final long OTHER = 2002L;
    private RelativeLayout box;
    private TaskListCenterController controller;

    /**
     * Uses the login state in effect when it runs, so tests that need a logged-out start log out
     * before calling it.
     */
    private void build() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        box = new RelativeLayout(activity);
        activity.setContentView(box);
        controller = new TaskListCenterController(activity, box, 2);
        idle();
    }

    /**
     * The two tasks lead to uids 7 and 8 and the shop to uid 9; the shop icon is a file URL.
     */
    private TaskListInfo info() {
        return new TaskListInfo(Arrays.asList(
                new TaskInfo("签到", null, "https://t.example/PersonalCenter/SubscribeYFriend?uid=7"),
                new TaskInfo("看直播", null, "https://t.example/PersonalCenter/SubscribeYFriend?uid=8")),
                "file:///shop.png", "https://t.example/PersonalCenter/SubscribeYFriend?uid=9");
    }

    private View view(int id) {
        return box.findViewById(id);
    }

    private String prompt() {
        return ((TextView) view(R.id.logout_info_tv)).getText().toString();
    }

    private List<String> requests() {
        return CoreApiManager.getInstance().getRequests();
    }

    /**
     * Consumes the next started intent and fails unless it targets SubscribeYFriendActivity.
     */
    private Intent opened() {
        Intent intent = nextStartedActivity();
        assertEquals(SubscribeYFriendActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void tapTask(int index) {
        ((ViewGroup) view(R.id.home_task_list_mv)).getChildAt(index).findViewById(R.id.star_task_layout).performClick();
        idle();
    }

    /**
     * Calls onResume(false) first, so the visibility returned reflects the check the controller
     * runs on resume.
     */
    private int dot() {
        controller.onResume(false);
        return view(R.id.task_icon_red_dot_iv).getVisibility();
    }

    /** Runs main-looper tasks (animation frames) for about ms; the largest tilt of the icon seen. */
    private float shake(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        float max = 0;
        // Stops after ms of uptime or after 1000 tasks, whichever comes first; the result is 0 if
        // the icon never tilts.
        for (int i = 0; i < 1000 && SystemClock.uptimeMillis() < end; i++) {
            looper.runOneTask();
            max = Math.max(max, Math.abs(view(R.id.task_icon_clicked_iv).getRotation()));
        }
        return max;
    }

    @Test
    public void tasksFlipAndTapsOpenPages() {
        build();
        // Code 0 shows the marquee with one child per task and hides the prompt. The shop icon's
        // Glide Request tag shows that its image load started.
        controller.dealTaskListInfo(0, info());
        ViewGroup marquee = (ViewGroup) view(R.id.home_task_list_mv);
        assertEquals(View.VISIBLE, marquee.getVisibility());
        assertEquals(View.GONE, view(R.id.logout_info_tv).getVisibility());
        assertEquals(2, marquee.getChildCount());
        assertEquals("签到", visibleTexts(marquee.getChildAt(0)).get(0));
        assertEquals("看直播", ((TextView) marquee.getChildAt(1).findViewById(R.id.star_task_title_tv)).getText().toString());
        assertTrue(view(R.id.task_shop_iv).getTag() instanceof Request);

        assertEquals(View.VISIBLE, dot());
        // On a 360dp-wide screen the names get the room left by the icons, the shop icon stays on screen
        // and the dot sits on the task icon's corner.
        int width = (int) (360 * app.getResources().getDisplayMetrics().density);
        box.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        box.layout(0, 0, width, box.getMeasuredHeight());
        assertTrue(marquee.getWidth() > 0);
        assertTrue(view(R.id.task_shop_icon_ll).getRight() <= width);
        assertEquals(view(R.id.task_icon_clicked_iv).getRight(), view(R.id.task_icon_red_dot_iv).getRight());
        // Tapping the second task opens uid 8 and clears the red dot.
        tapTask(1);
        assertEquals(8, opened().getLongExtra("uid", 0));
        assertEquals(View.GONE, dot());

        view(R.id.task_icon_clicked_rl).performClick();
        // Tapping the task icon requests the task-list web page, and the shop opens uid 9.
        assertEquals(Arrays.asList("web:" + EntIdentity.TASK_LIST_WEB_URL), requests());
        view(R.id.task_shop_icon_ll).performClick();
        assertEquals(9, opened().getLongExtra("uid", 0));
    }

    @Test
    public void emptyListShowsDoneAndFailureTheLoginPrompt() {
        build();
        // A null task list shows the done text, and an empty shop URL starts no image load.
        controller.dealTaskListInfo(0, new TaskListInfo(null, "", null));
        assertEquals(app.getString(R.string.personalcenter_str_task_list_done), prompt());
        assertNull(view(R.id.task_shop_iv).getTag());
        controller.dealTaskListInfo(0, info());
        // A nonzero code after a successful list shows the no-login prompt and hides the marquee.
        controller.dealTaskListInfo(1, info());
        assertEquals(app.getString(R.string.personalcenter_str_task_list_no_login), prompt());
        assertEquals(View.GONE, view(R.id.home_task_list_mv).getVisibility());
    }

    @Test
    public void loggedOutTapsAskForLoginAndTheLoginItStartedIsCounted() {
        LoginUtil.logout();
        idle();
        build();
        assertEquals(app.getString(R.string.personalcenter_str_task_list_no_login), prompt());
        assertEquals(View.GONE, dot());
        // Neither tap starts a page; the recorded requests are a login dialog and then a login, in
        // that order.
        view(R.id.task_shop_icon_ll).performClick();
        controller.dealTaskListInfo(0, info());
        tapTask(0);
        assertNull(nextStartedActivity());
        assertEquals(Arrays.asList("loginDialog", "login"), requests());

        LoginUtil.login(ME);
        idle();
        LoginUtil.login(ME);
        idle();
        // Two logins give one 51028/0023 event, so only the login the controller started is
        // counted, and only once.
        assertEquals(1, statistics.events.stream().filter("51028/0023"::equals).count());
        assertEquals(View.VISIBLE, view(R.id.task_icon_red_dot_iv).getVisibility());
    }

    @Test
    public void redDotKeepsToTheDayAndTheUid() {
        build();
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86_400_000L));
        // A click stored under yesterday's yyyyMMdd date does not hide the dot; only a click from
        // today does.
        CommonPref.instance().putString("person_center_task_click_data" + ME, yesterday);
        assertEquals(View.VISIBLE, dot());

        // The click made as OTHER hides the dot for OTHER only; ME still sees it until ME clicks.
        LoginUtil.login(OTHER);
        idle();
        view(R.id.task_icon_clicked_rl).performClick();
        assertEquals(View.GONE, dot());
        LoginUtil.login(ME);
        idle();
        assertEquals(View.VISIBLE, view(R.id.task_icon_red_dot_iv).getVisibility());
        view(R.id.task_icon_clicked_rl).performClick();
        assertEquals(View.GONE, dot());
    }

    @Test
    public void shakeLoopsUntilEnded() {
        build();
        controller.playTaskIconEffect();
        // There is no tilt during the first 2,900 ms, a tilt within the next 900 ms, and another
        // within the 3,900 ms after that, so the shake repeats.
        assertEquals(0f, shake(2_900), 0f);
        assertNotEquals(0f, shake(900), 0f);
        assertNotEquals(0f, shake(3_900), 0f);
        controller.endTaskIconEffect();
        // Ending the effect puts the rotation back to 0, and no tilt follows over 8 s.
        assertEquals(0f, view(R.id.task_icon_clicked_iv).getRotation(), 0f);
        assertEquals(0f, shake(8_000), 0f);
    }

    @Test
    public void signInEventsUpdateTheStripUntilDisposed() {
        build();
        controller.dealTaskListInfo(0, info());
        controller.playTaskIconEffect();
        shake(3_200);
        // A kick-off during the shake stops it and shows the no-login prompt, with the marquee and
        // the dot hidden.
        LoginUtil.kickOff();
        shake(50);
        assertEquals(0f, shake(8_000), 0f);
        assertEquals(app.getString(R.string.personalcenter_str_task_list_no_login), prompt());
        assertEquals(View.GONE, view(R.id.home_task_list_mv).getVisibility());
        assertEquals(View.GONE, view(R.id.task_icon_red_dot_iv).getVisibility());

        LoginUtil.login(ME);
        idle();
        assertEquals(View.VISIBLE, view(R.id.task_icon_red_dot_iv).getVisibility());
        controller.dealTaskListInfo(0, info());
        LoginUtil.logout();
        idle();
        assertEquals(View.GONE, view(R.id.home_task_list_mv).getVisibility());
        assertEquals(View.GONE, view(R.id.task_icon_red_dot_iv).getVisibility());

        LoginUtil.login(ME);
        idle();
        controller.dealTaskListInfo(0, info());
        // After onDisponse, a logout no longer changes the views: the marquee and the dot stay
        // visible.
        controller.onDisponse();
        LoginUtil.logout();
        idle();
        assertEquals(View.VISIBLE, view(R.id.home_task_list_mv).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.task_icon_red_dot_iv).getVisibility());
    }
}
