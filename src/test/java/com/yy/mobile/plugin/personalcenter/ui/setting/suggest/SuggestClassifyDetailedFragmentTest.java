/*
 * Exercises the feedback and bug-report form that opens when a classify is tapped. openForm
 * registers one classify with the given items and opens its detail. The helpers then pick items,
 * tick boxes, type into fields, choose a date, an hour and photos, and submit. Each submit returns
 * the toast it raised, or null. A form that passes its checks ends as one entry in
 * suggestServer.feedbacks, or in bugReportServer.reports when bug_report_entry is set, and the
 * tests compare the sent text field by field.
 */
package com.yy.mobile.plugin.personalcenter.ui.setting.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvato.core.bugreport.BugReportStandIn;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.setting.SuggestCoreStandIn;
import com.garvato.core.setting.SuggestInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.plugin.pluginunionpersonalcenter.HostTestBase;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.util.PhotoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class SuggestClassifyDetailedFragmentTest extends HostTestBase {

    /**
     * Set by openForm and read by every other helper.
     */
    private SuggestActivity activity;

    /** Opens the feedback page by its route and taps its only classify, as the user does. */
    private void openForm(String query, String first, SuggestInfo... items) {
        // The classify's description is empty and its name may be null, which the unnamed-category
        // test uses.
        suggestServer.addClassify(new SuggestClassify(first, "", null, Arrays.asList(items)));
        ARouter.getInstance().build(Uri.parse("/PersonalCenter/Feedback?" + query)).navigation(app);
        activity = Robolectric.buildActivity(SuggestActivity.class, nextStartedActivity()).setup().get();
        idle();
        ListView classifies = ((PullToRefreshListView) activity.findViewById(R.id.list_suggest_classify)).getRefreshableView();
        // Taps the only classify so its detail form is showing when openForm returns.
        classifies.performItemClick(classifies.getChildAt(0), 0, 0);
        idle();
    }

    /**
     * The detailed list has one row before its items, so item n is child n + 1.
     */
    private View row(int item) {
        return ((PullToRefreshListView) activity.findViewById(R.id.list_suggest_classify_detailed)).getRefreshableView()
                .getChildAt(item + 1);
    }

    private void pick(int item) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_suggest_classify_detailed)).getRefreshableView();
        // The position carries the same offset of one, while the id is the item index.
        list.performItemClick(row(item), item + 1, item);
        idle();
    }

    /** A finger's tap on the item's checkbox, through the window as the screen delivers it. */
    private void tapBox(int item) {
        // Child 1 of a row is its checkbox, the same view checked reads.
        View box = ((ViewGroup) row(item)).getChildAt(1);
        int[] at = new int[2];
        box.getLocationInWindow(at);
        // The tap lands on the box's centre in window coordinates, so the decor view routes it
        // down to the box as a screen touch would.
        float x = at[0] + box.getWidth() / 2f;
        float y = at[1] + box.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Lets the main looper run the work the touch posted before the box is read.
        advance(500);
    }

    private boolean checked(int item) {
        return ((CheckBox) ((ViewGroup) row(item)).getChildAt(1)).isChecked();
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    private void type(int id, String text) {
        view(id).setText(text);
    }

    private String submit() {
        // Clearing first means a null result proves this submit raised no toast.
        ShadowToast.reset();
        view(R.id.txt_commit).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void pickHour(int hour) {
        activity.findViewById(R.id.timeView).performClick();
        // The dialog's custom view holds the hour picker as its first child.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setValue(hour);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Returns the photos as the picker does, to the request the add button started. */
    private Intent pickPhotos(String... paths) {
        view(R.id.iv_add).performClick();
        // The add button starts the picker for a result; its intent is returned so tests can read
        // the photo limit it asked for.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The picked paths come back under portrait_clip_key.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("portrait_clip_key", paths));
        idle();
        return request.intent;
    }

    @Test
    public void goodFormSendsTheMessageWithTimeAppIdContactAndFirstPhoto() {
        openForm("extra_app_id=app7", "其他问题", new SuggestInfo("闪退", 0), new SuggestInfo("充值", 1));
        pick(0);
        // Typed while an item of type 0 is chosen, which is when this contact field shows.
        type(R.id.edt_contact, "tom@example.com");
        // Picking another item unchecks the first, so one item is chosen at a time; type 1 shows
        // the phone and yy fields and hides the contact field.
        pick(1);
        assertFalse(checked(0));
        assertTrue(checked(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.additional_contact_info_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.edt_contact).getVisibility());
        type(R.id.edit_phone_number, " 13800138000 ");
        type(R.id.edit_yy_number, "12#34");
        type(R.id.edt_suggest, "a#\nb");
        // The count is of raw characters: a, #, the line break and b make 4.
        assertEquals("4", view(R.id.tv_text_num).getText().toString());
        view(R.id.start_date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 2 is March and the sent time reads 2019-03-05.
        datePicker.updateDate(2019, 2, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickHour(7);
        // Feedback asks the picker for at most 1 photo, and only the first returned path is sent.
        assertEquals(1, pickPhotos("/sd/1.jpg", "/sd/2.jpg").getIntExtra(PhotoUtils.EXTRA_MAX_AMOUNT, 0));

        assertNull(submit());
        assertEquals(1, suggestServer.feedbacks.size());
        SuggestCoreStandIn.Feedback sent = suggestServer.feedbacks.get(0);
        // The phone is trimmed, "#" in the yy number becomes a space, and both "#" and the line
        // break in the text become spaces, giving "a  b".
        assertEquals("#其他问题#充值#phone=13800138000#yy=12 34#a  b", sent.content);
        assertEquals("2019-03-05 07:00:00", sent.time);
        assertEquals("app7", sent.appId);
        // The contact typed before the field was hidden is still sent.
        assertEquals("tom@example.com", sent.contact);
        assertEquals("/sd/1.jpg", sent.imagePath);
    }

    @Test
    public void eachFormCheckStopsTheSendWithItsToast() {
        openForm("extra_app_id=app7", "其他问题", new SuggestInfo("其他问题", 0), new SuggestInfo("充值", 1));
        // Each toast below is reached only once the earlier checks pass: an item, then for type 1
        // the phone, then text length, contact length and the network.
        assertEquals("请从列表中选择一个问题", submit());
        pick(0);
        // Picking the checked item again unchecks it, leaving none chosen.
        pick(0);
        assertFalse(checked(0));
        assertEquals("请从列表中选择一个问题", submit());
        // Ticking the box by touch acts like picking the row, and unticking it hides the phone
        // fields again.
        tapBox(1);
        assertTrue(checked(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.additional_contact_info_layout).getVisibility());
        tapBox(1);
        assertFalse(checked(1));
        assertEquals(View.GONE, activity.findViewById(R.id.additional_contact_info_layout).getVisibility());
        assertEquals("请从列表中选择一个问题", submit());
        pick(1);
        assertEquals("请填写正确的手机号码", submit());
        type(R.id.edit_phone_number, "1380013800");
        // Ten digits pass the format check but fail the 11-digit length rule.
        assertEquals("手机号码长度为11位", submit());
        pick(0);
        assertEquals(View.GONE, activity.findViewById(R.id.additional_contact_info_layout).getVisibility());
        // Trimmed, this is 4 characters, so it is refused although the raw text has 6.
        type(R.id.edt_suggest, " abcd ");
        assertEquals("反馈内容不能少于5个字", submit());
        // 201 characters, one over the limit.
        type(R.id.edt_suggest, new String(new char[201]).replace('\0', 'x'));
        assertEquals("反馈内容不能超过200个字", submit());
        type(R.id.edt_suggest, "abcde");
        type(R.id.edt_contact, "abcd");
        assertEquals("联系方式不能少于5个字", submit());
        // 51 characters, one over the contact limit.
        type(R.id.edt_contact, new String(new char[51]).replace('\0', 'c'));
        assertEquals("联系方式不能超过50个字", submit());
        type(R.id.edt_contact, "abcde");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the send stops before it reaches the core.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.str_network_not_capable), submit());
        assertTrue(suggestServer.feedbacks.isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertNull(submit());
        // With no phone part, the text follows the item name with no "#" between them.
        assertEquals("#其他问题#其他问题abcde", suggestServer.feedbacks.get(0).content);
    }

    @Test
    public void smsItemWithoutYyNumberClosesThePhoneField() {
        openForm("extra_app_id=app7", "其他问题", new SuggestInfo("充值", 1));
        pick(0);
        type(R.id.edit_phone_number, "13800138000");
        type(R.id.edt_suggest, "abcde");
        assertNull(submit());
        // Without a yy number, the yy part is left out and the text follows the phone part after a
        // "#".
        assertEquals("#其他问题#充值#phone=13800138000#abcde", suggestServer.feedbacks.get(0).content);
    }

    @Test
    public void unnamedCategoryOpensAndNoCategoryDropsTheOldItems() {
        // A null classify name gives a form whose sent text has no classify or item part.
        openForm("extra_app_id=app7", null, new SuggestInfo("充值", 1));
        pick(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.additional_contact_info_layout).getVisibility());
        // Passing null drops the old items, so the type 1 choice and its phone fields go away.
        activity.showSuggestClassifyDetailed(null);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.additional_contact_info_layout).getVisibility());
        type(R.id.edt_suggest, "abcde");
        assertNull(submit());
        assertEquals("abcde", suggestServer.feedbacks.get(0).content);
    }

    @Test
    public void dateOrHourLaterThanNowIsRefused() {
        openForm("extra_app_id=app7", "账号", new SuggestInfo("登录", 0));
        // The date field opens on today's date.
        String today = view(R.id.start_date).getText().toString();
        Calendar tomorrow = new GregorianCalendar();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        SuggestClassifyDetailedFragment form = (SuggestClassifyDetailedFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SuggestActivity.LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT);

        ShadowToast.reset();
        // Called directly with tomorrow's date; the refused date leaves the field unchanged.
        form.onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1,
                tomorrow.get(Calendar.DAY_OF_MONTH));
        assertEquals("不能选择未来的时间", ShadowToast.getTextOfLatestToast());
        assertEquals(today, view(R.id.start_date).getText().toString());
        ShadowToast.reset();
        // Hour 0 of today can't lie in the future, so it is accepted.
        pickHour(0);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("00", view(R.id.start_time).getText().toString());
        // the hour picker reads the date field; a day after today makes every hour future
        type(R.id.start_date, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()));
        pickHour(5);
        assertEquals("不能选择未来的时间", ShadowToast.getTextOfLatestToast());
        assertEquals("00", view(R.id.start_time).getText().toString());
    }

    @Test
    public void bugReportRefusesEmojiAsksForContactAndSendsAllPhotos() {
        openForm("extra_app_id=app7&bug_report_entry=true", "直播", new SuggestInfo("卡顿", 0));
        pick(0);
        // The text ends in a supplementary character written as a surrogate pair, which the report
        // form refuses.
        type(R.id.edt_suggest, "卡了\uD83D\uDE00");
        assertEquals("请不要输入emoji表情，避免影响传输", submit());
        type(R.id.edt_suggest, "卡了 a#b");
        // The text passes, but with no contact the form shows a dialog instead of a toast and
        // sends nothing.
        assertNull(submit());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请填写联系方式", shadowOf(dialog).getMessage().toString());
        assertTrue(bugReportServer.reports.isEmpty());
        // Confirming closes the dialog without sending.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A bug report allows up to 10 photos, and with three picked the add button hides.
        assertEquals(10, pickPhotos("/sd/1.jpg", "/sd/2.jpg", "/sd/3.jpg").getIntExtra(PhotoUtils.EXTRA_MAX_AMOUNT, 0));
        assertEquals(View.GONE, view(R.id.iv_add).getVisibility());
        // Removing a photo brings back the add button and the upload limit tip.
        view(R.id.iv_remove).performClick();
        assertEquals(View.VISIBLE, view(R.id.iv_add).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.photo_upload_limit_tip).getVisibility());
        pickPhotos("/sd/1.jpg", "/sd/2.jpg", "/sd/3.jpg");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_image).getVisibility());
        assertEquals(View.GONE, view(R.id.photo_upload_limit_tip).getVisibility());
        SuggestClassifyDetailedFragment form = (SuggestClassifyDetailedFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SuggestActivity.LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT);
        // A preview result under request code 3000 narrows the picked photos to the two kept ones,
        // which become the report's paths.
        form.onActivityResult(3000, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result_preview_photos",
                new ArrayList<>(Arrays.asList("/sd/1.jpg", "/sd/3.jpg"))));
        type(R.id.edt_contact, "张三 007#1");

        assertNull(submit());
        assertEquals(1, bugReportServer.reports.size());
        BugReportStandIn.Report report = bugReportServer.reports.get(0);
        // In a report the contact follows a "#" with its own "#" turned into a space, and nothing
        // goes to the feedback list.
        assertEquals("#直播#卡顿卡了 a b#张三 007 1", report.message);
        assertEquals(Arrays.asList("/sd/1.jpg", "/sd/3.jpg"), report.paths);
        assertTrue(suggestServer.feedbacks.isEmpty());
    }
}
