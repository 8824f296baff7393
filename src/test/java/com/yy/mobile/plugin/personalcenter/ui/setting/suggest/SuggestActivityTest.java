/*
 * Checks the feedback page's classify list and how it moves between the list and a classify's
 * detail. Each test registers two classifies in the suggest core and opens SuggestActivity through
 * its route with a query string. It then drives the page by row taps, the title bar's back button,
 * the back key or an RxBus event. The bug_report_entry flag in the query switches the page title.
 * Back steps close an open detail first and only then finish the page.
 */
package com.yy.mobile.plugin.personalcenter.ui.setting.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.setting.SuggestInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;
import com.yy.mobile.plugin.pluginunionpersonalcenter.HostTestBase;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.widget.SimpleRightTextTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class SuggestActivityTest extends HostTestBase {

    /**
     * Classifies are added before navigation so the page's first query returns them: the first has
     * no items and the second has two.
     */
    private SuggestActivity open(String query) {
        suggestServer.addClassify(new SuggestClassify("账号", "登录、密码", null, null));
        suggestServer.addClassify(new SuggestClassify("充值", "未到账", "请保留订单号",
                Arrays.asList(new SuggestInfo("Q币", 0), new SuggestInfo("话费", 1))));
        // The route is built from a URI so the query parameters travel with it.
        ARouter.getInstance().build(Uri.parse("/PersonalCenter/Feedback?" + query)).navigation(app);
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class, nextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    private static SimpleRightTextTitleBar titleBar(SuggestActivity activity) {
        return (SimpleRightTextTitleBar) activity.findViewById(R.id.title_bar);
    }

    /**
     * Position and id are both the row index; idle lets the detail's fragment change finish before
     * it is checked.
     */
    private static void tapRow(SuggestActivity activity, int position) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_suggest_classify)).getRefreshableView();
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static void pressBack(SuggestActivity activity) {
        // Both halves of the key press are sent, as the device delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void feedbackPageListsTheClassifiesAndOpensTheTappedOne() {
        SuggestActivity activity = open("extra_app_id=app1");

        assertEquals("意见反馈", titleBar(activity).getTitleView().getText().toString());
        // Rows are numbered from 1 and show each classify's description; the last text is the
        // page's fixed description string.
        assertEquals(Arrays.asList("1. 账号", "登录、密码", "2. 充值", "未到账",
                        app.getString(R.string.personalcenter_str_feedback_suggestion_description2)),
                visibleTexts(activity.findViewById(R.id.layout_suggest_classify_fragment)));
        // Position 2 lies past the two classifies, so tapping it opens no detail.
        tapRow(activity, 2);
        assertFalse(activity.isShowingSuggestClassifyDetailed());
        tapRow(activity, 1);
        assertTrue(activity.isShowingSuggestClassifyDetailed());
        // The detail lists the classify name, its items and its reminder with a prefix.
        assertEquals(Arrays.asList("充值", "Q币", "话费", "特别提醒：请保留订单号"),
                visibleTexts(activity.findViewById(R.id.layout_suggest_classify_detailed_fragment)).subList(0, 4));
    }

    @Test
    public void titleBarBackClosesTheDetailFirstThenThePage() {
        SuggestActivity activity = open("extra_app_id=app1");
        // After this tap, the first back press below leaves the page open with no detail showing.
        tapRow(activity, 0);

        titleBar(activity).getLeftBtn().performClick();
        idle();
        assertFalse(activity.isShowingSuggestClassifyDetailed());
        assertFalse(activity.isFinishing());
        tapRow(activity, 1);
        assertTrue(activity.isShowingSuggestClassifyDetailed());
        titleBar(activity).getLeftBtn().performClick();
        idle();
        assertFalse(activity.isShowingSuggestClassifyDetailed());
        // With no detail open, the back button finishes the activity; no idle is needed because
        // finishing is flagged at once.
        titleBar(activity).getLeftBtn().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportPageBackKeyClosesTheDetailFirstThenThePage() {
        SuggestActivity activity = open("extra_app_id=app1&bug_report_entry=true");
        assertEquals("问题上报", titleBar(activity).getTitleView().getText().toString());
        tapRow(activity, 1);

        pressBack(activity);
        assertFalse(activity.isShowingSuggestClassifyDetailed());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sentFeedbackClosesThePage() {
        SuggestActivity activity = open("extra_app_id=app1");
        // A sent-feedback event on the bus is enough to close the page.
        RxBus.getDefault().post(new ISuggestClient_onSendFeedback_EventArgs());
        idle();
        assertTrue(activity.isFinishing());
    }
}
