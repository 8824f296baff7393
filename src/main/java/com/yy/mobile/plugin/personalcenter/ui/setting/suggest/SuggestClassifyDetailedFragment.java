/*
 * Screen that collects one feedback or bug report for the first-level category that ISuggestCore
 * currently holds. A list shows that category's sub-problems under a header with the category
 * name, and a footer holds the form: description, contact or phone and yy fields, a date and hour,
 * and a photo. The picked row index is kept both in mCheckboxPostion and in the adapter's
 * tempCheckBoxPosition, and the picked item's sms flag decides which contact inputs are shown.
 * Submit checks the input, builds a '#'-delimited string and disables the button, then sends
 * through IBugReport in bug-report mode and through ISuggestCoreEx otherwise. Photos come back
 * through onActivityResult into mUploadPhotoPaths. The button is enabled again in onResume,
 * onDestroyView and the onSendFeedback bus callback.
 */
package com.yy.mobile.plugin.personalcenter.ui.setting.suggest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.PressedRecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;
import com.yy.mobile.plugin.personalcenter.utils.TimePickerUtils;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.BaseFragmentKt;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.ui.widget.datetimepicker.DatePickerDialog;
import com.yy.mobile.ui.widget.dialog.TitleMessageClickableOkDialog;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.CoreFactory;
import com.garvato.core.bugreport.IBugReport;
import com.garvato.core.setting.ISuggestCore;
import com.garvato.core.setting.ISuggestCoreEx;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.setting.SuggestInfo;
import com.garvato.core.shenqu.ShenquUtils;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 *
 * 意见反馈详细分类
 * 
 */
public class SuggestClassifyDetailedFragment extends BaseFragmentKt implements DatePickerDialog.OnDateSetListener {

    /**
     * Photo limits handed to PhotoUtils.takePhoto in addImage: one picture for normal feedback and
     * ten in bug-report mode.
     */
    public static final int PHOTO_AMOUNT_DEFAULT = 1;
    public static final int PHOTO_AMOUNT_BUGREPORT = 10;
    private static final String TAG = "SuggestClassifyDetailedFragment";
    /** 图片最大5M */
    public static final int PHOTO_MAX_SIZE = 5 * 1024 * 1024;

    private PullToRefreshListView mListView;
    private EditText mEdtSuggest;
    private EditText mEdtContact;

    private TextView submitButton;
    private TextView tipsMessage;
    private TextView mSuggestDetailedListTips;

    private View imageLayout;
    private View addImage;
    private View removeImage;
    private PressedRecycleImageView showImage;
    /**
     * Current photo selection. Each picker or preview result in onActivityResult replaces it, and
     * it is passed back into takePhoto. Normal feedback uploads only index 0; bug reports upload
     * the whole list.
     */
    private ArrayList<String> mUploadPhotoPaths = new ArrayList<>();

    /**
     * Created lazily on the first bug-report submit with an empty contact. onResume,
     * onSendFeedback and onDestroyView close whatever it is showing.
     */
    private DialogLinkManager mDialogLinkManager;

    private TextView suggestLengthView;
    private SuggestClassifyDetailedListAdapter suggestClassifyDetailedListAdapter;

    private View mHeadView;
    private View mHeadViewRootview;
    private View mFootView;

    /** 父类的分类。是个详细页面的上一级*/
    private SuggestClassify mSuggestClassify;
    /** 用来做记录的checkbox位置 */
    private int mCheckboxPostion = -1;
    /**
     * Back-key handler registered with SuggestActivity in onActivityCreated, and unregistered and
     * nulled in onDestroyView.
     */
    private SuggestActivity.IKeyInterface mScreenPortraitKey;

    /** 日期选择 */
    private DatePickerDialog dpd;

    /** 开始日期 */
    private TextView mEditStartDate;
    /** 开始时间 */
    private TextView mEditStartTime;

    private static final String SUGGEST_CLASSIFYDETAILED_FRAGMENT_BUNDLE = "SUGGEST_CLASSIFYDETAILED_FRAGMENT_BUNDLE";
    /**
     * Bundle key under which onSaveInstanceState stores mCheckboxPostion; onCreate reads it back
     * with -1 (nothing picked) as the default.
     */
    private static final String SUGGEST_CLASSIFYDETAILED_CHECKBOXPOSITION = "SUGGEST_CLASSIFYDETAILED_CHECKBOXPOSITION";

    /**
     * Holds the phone and yy inputs; updateContactLayout shows it in place of mEdtContact when the
     * picked item has sms == 1.
     */
    private View mAdditionalContactInfoLayout;
    private EditText mPhoneNumberEditText;
    private EditText mYYNumberEditText;
    private View maxSizeTip;

    private View rootView;

    public static SuggestClassifyDetailedFragment newInstance() {
        return new SuggestClassifyDetailedFragment();
    }

    /**
     * On recreation only the picked index comes from the bundle. The classify itself is re-read
     * from ISuggestCore, because onSaveInstanceState does not save it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCheckboxPostion = savedInstanceState.getInt(SUGGEST_CLASSIFYDETAILED_CHECKBOXPOSITION, -1);
            mSuggestClassify = CoreFactory.getCore(ISuggestCore.class).getCurrentSuggestClassify();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personalcenter_fragment_layout_suggest_classify_detailed, container, false);

        mListView = rootView.findViewById(R.id.list_suggest_classify_detailed);

        // Pull-to-refresh is turned off, so the widget serves only as a ListView with one header
        // and one footer.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setScrollingWhileRefreshingEnabled(true);
        mListView.setLongClickable(false);

        // 添加HeadView
        mHeadView = inflater.inflate(R.layout.personalcenter_layout_suggest_classifylist_detailed_head, null);
        mSuggestDetailedListTips = mHeadView.findViewById(R.id.suggest_detailed_list_tips);
        mHeadViewRootview = mHeadView.findViewById(R.id.suggest_detailed_list_head_rootview);
        // The header and footer are added before setAdapter below, which older ListView versions
        // require. The header shifts every row's list position by one, which onItemClick subtracts
        // again.
        mListView.getRefreshableView().addHeaderView(mHeadView);
        mListView.getRefreshableView().setHeaderDividersEnabled(false);

        // 添加FootView
        mFootView = inflater.inflate(R.layout.personalcenter_layout_suggest_classifylist_detailed_foot, null);
        mEditStartDate = mFootView.findViewById(R.id.start_date);
        mEditStartTime = mFootView.findViewById(R.id.start_time);
        mFootView.findViewById(R.id.date_picker_view).setVisibility(View.VISIBLE);
        // 设置下画线
        mEditStartDate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mEditStartDate.getPaint().setAntiAlias(true);
        mEditStartTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mEditStartTime.getPaint().setAntiAlias(true);
        // 设置默认日期时间
        mEditStartDate.setText(TimeUtils.getFormatTimeString(System.currentTimeMillis(), "year-mon-day"));
        // The time field holds only the hour; on submit ":00:00" is appended after it to complete
        // the timestamp.
        mEditStartTime.setText(TimeUtils.getFormatTimeString(System.currentTimeMillis(), "hour"));
        dpd = new DatePickerDialog();
        // The picker is bound to the start-date field with a year range of 1970 to this year. The
        // chosen date arrives in onDateSet.
        dpd.setDateOnClickListener(this, getActivity(), mEditStartDate, 1970, Calendar.getInstance().get(Calendar.YEAR));
        // The time picker writes into mEditStartTime and is given the date text currently shown.
        mFootView.findViewById(R.id.timeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerUtils.showTimePickerDialog(getActivity(), mEditStartTime, mEditStartDate.getText().toString());
            }
        });

        mEdtSuggest = mFootView.findViewById(R.id.edt_suggest);
        suggestLengthView = mFootView.findViewById(R.id.tv_text_num);
        mEdtContact = mFootView.findViewById(R.id.edt_contact);

        submitButton = mFootView.findViewById(R.id.txt_commit);
        tipsMessage = mFootView.findViewById(R.id.txt_tips);
        // The size tip is visible only while no photo is attached; each place that changes
        // mUploadPhotoPaths resets it.
        maxSizeTip = mFootView.findViewById(R.id.photo_upload_limit_tip);

        mAdditionalContactInfoLayout = mFootView.findViewById(R.id.additional_contact_info_layout);

        mPhoneNumberEditText = mFootView.findViewById(R.id.edit_phone_number);
        mYYNumberEditText = mFootView.findViewById(R.id.edit_yy_number);

        addImage = mFootView.findViewById(R.id.iv_add);
        addImage.setOnClickListener(mOnClickAddImage);
        removeImage = mFootView.findViewById(R.id.iv_remove);
        removeImage.setOnClickListener(mOnClickRemoveImage);
        imageLayout = mFootView.findViewById(R.id.rl_image);
        showImage = mFootView.findViewById(R.id.iv_show);
        // A plain loading colour fills the preview until showImage loads a real picture into it.
        showImage.setImageResource(R.color.gallery_loading);
        showImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        showImage.setOnClickListener(mOnClickShowImage);

        mListView.getRefreshableView().addFooterView(mFootView);
        mListView.getRefreshableView().setFooterDividersEnabled(false);

        // The data comes from ISuggestCore's current classify, not from fragment arguments. With a
        // null classify the header is hidden and the adapter stays empty.
        mSuggestClassify = CoreFactory.getCore(ISuggestCore.class).getCurrentSuggestClassify();
        if (mSuggestClassify == null) {
            mHeadViewRootview.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mSuggestClassify.getSuperMessageTips())) {
                setSuggestClassifyTipsMessage(mSuggestClassify.getSuperMessageTips());
            }

            if (!TextUtils.isEmpty(mSuggestClassify.getSuperClassify())) {
                mSuggestDetailedListTips.setText(mSuggestClassify.getSuperClassify());
            }
            mHeadViewRootview.setVisibility(View.VISIBLE);
        }

        suggestClassifyDetailedListAdapter = new SuggestClassifyDetailedListAdapter(getActivity());
        mListView.setAdapter(suggestClassifyDetailedListAdapter);

        if (mSuggestClassify != null) {
            suggestClassifyDetailedListAdapter.setSuggestClassifyDetailedData(mSuggestClassify);
        }
        // The restored index is applied after the data is loaded, because
        // setSuggestClassifyDetailedData on the adapter resets its index to -1.
        suggestClassifyDetailedListAdapter.setCheckBoxPosition(mCheckboxPostion);
        suggestClassifyDetailedListAdapter.notifyDataSetChanged();

        submitButton.setOnClickListener(mOnClickListener);
        mEdtSuggest.addTextChangedListener(textWatchListener);

        mListView.setOnItemClickListener(listItemClickListener);

        // Bug-report mode is copied from SuggestActivity; under any other host it stays false.
        if (getActivity() instanceof SuggestActivity) {
            mIsBugReport = ((SuggestActivity) getActivity()).mIsBugReport;
        }

        // In bug-report mode the contact box takes plain text, and submit later refuses an empty
        // contact.
        if (mIsBugReport) {
            mEdtContact.setInputType(InputType.TYPE_CLASS_TEXT);
            mEdtContact.setHint("姓名+工号：必填，有机会赢取大奖");
        }

        updateViewBySuggestClassify();

        return rootView;
    }

    /** 是否为bug上报 */
    private Boolean mIsBugReport = false;

    /**
     * 根据不同的意见反馈分类显示不同的UI
     */
    private void updateViewBySuggestClassify() {
        if (mSuggestClassify != null && mEdtSuggest != null) {
            // The hint switches on the exact first-level name "开播"; any other name, including
            // null, gets the general hint.
            if ("开播".equals(mSuggestClassify.getSuperClassify())) {
                mEdtSuggest.setHint(R.string.personalcenter_str_feedback_input_hint_for_anchor_live);
            } else {
                mEdtSuggest.setHint(R.string.personalcenter_str_feedback_input_hint);
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back-key hook is attached only under SuggestActivity, because setScreenPortraitKey
        // casts the activity to that type.
        if (getActivity() instanceof SuggestActivity) {
            setScreenPortraitKey();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen closes any dialog and re-enables submit, undoing the disable
        // done when a feedback is sent.
        if (mDialogLinkManager != null && mDialogLinkManager.isDialogShowing()) {
            mDialogLinkManager.hideProgressDialog();
            mDialogLinkManager.dismissDialog();
        }
        if (submitButton != null) {
            submitButton.setEnabled(true);
            submitButton.setClickable(true);
        }
    }

    private AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (!checkActivityValid()) {
                return;
            }
            // This drops footer clicks. With one header and 3 items, the footer is list position
            // 4, and 4 - 1 = 3 is not below getCount() = 3.
            if (position - mListView.getRefreshableView().getHeaderViewsCount() >= suggestClassifyDetailedListAdapter.getCount()) {
                return;
            }
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (viewHolder != null) {
                // Tapping the checked row clears the pick to -1. Tapping any other row makes it
                // the only pick, stored as an adapter index without the header offset.
                if (viewHolder.checkBox.isChecked()) {
                    viewHolder.checkBox.setChecked(false);
                    mCheckboxPostion = -1;
                    suggestClassifyDetailedListAdapter.setCheckBoxPosition(mCheckboxPostion);
                } else {
                    viewHolder.checkBox.setChecked(true);
                    mCheckboxPostion = position - mListView.getRefreshableView().getHeaderViewsCount();
                    suggestClassifyDetailedListAdapter.setCheckBoxPosition(mCheckboxPostion);
                }
                // Redrawing lets getView re-apply the checked state to every visible row; the
                // contact inputs are then switched for the new pick.
                suggestClassifyDetailedListAdapter.notifyDataSetChanged();
                updateContactLayout();
            }
        }
    };

    /**
     * Null or empty text hides the tip line. Otherwise the message is shown after a fixed prefix
     * from resources.
     */
    public void setSuggestClassifyTipsMessage(String messageData) {
        if (!TextUtils.isEmpty(messageData)) {
            tipsMessage.setVisibility(View.VISIBLE);

            String tipsStr = getResources().getString(R.string.personalcenter_str_feedback_suggestion_description3) + messageData;
            SpannableStringBuilder style = new SpannableStringBuilder(tipsStr);
            // The yellow span covers characters 0 to 4 of the prefix plus message.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsMessage.setText(style);
        } else {
            tipsMessage.setVisibility(View.GONE);
        }
    }

    /**
     * 设置这个页面的List数据
     * 
     * @param suggestClassify
     */
    public void setSuggestClassifyDetailedData(SuggestClassify suggestClassify) {
        // The field is stored even when the views do not exist yet, and the UI update is skipped
        // then. onCreateView later overwrites this field with the classify from ISuggestCore.
        mSuggestClassify = suggestClassify;
        if (mListView == null || suggestClassifyDetailedListAdapter == null || mSuggestDetailedListTips == null || mHeadViewRootview == null) {
            return;
        } else {
            if (mSuggestClassify == null) {
                mHeadViewRootview.setVisibility(View.GONE);
                tipsMessage.setVisibility(View.GONE);
                if (mEdtSuggest != null) {
                    mEdtSuggest.setText(null);
                }
            } else {
                if (!TextUtils.isEmpty(mSuggestClassify.getSuperClassify())) {
                    mSuggestDetailedListTips.setText(mSuggestClassify.getSuperClassify());
                }

                setSuggestClassifyTipsMessage(suggestClassify.getSuperMessageTips());

                mHeadViewRootview.setVisibility(View.VISIBLE);
                if (mEdtSuggest != null) {
                    mEdtSuggest.setText(null);
                }
            }
            // Every new classify clears the pick and the typed description, so an old index cannot
            // point into the new item list.
            mCheckboxPostion = -1;
            suggestClassifyDetailedListAdapter.setSuggestClassifyDetailedData(mSuggestClassify);
            suggestClassifyDetailedListAdapter.setCheckBoxPosition(mCheckboxPostion);
            suggestClassifyDetailedListAdapter.notifyDataSetChanged();
            updateViewBySuggestClassify();
            updateContactLayout();
        }
    }

    private TextWatcher textWatchListener = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the description's character count, recomputed from the whole field on every
            // change.
            textChanged(String.valueOf(mEdtSuggest.getText().toString().length()));
        }
    };

    private void textChanged(String textNum) {
        suggestLengthView.setText(textNum);
    }

    private View.OnClickListener mOnClickAddImage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            addImage();
        }

    };

    /**
     * Hands the current selection and this mode's photo limit to the picker. Request code 2010 is
     * the first case handled in onActivityResult.
     */
    private void addImage() {
        if (mIsBugReport) {
            PhotoUtils.takePhoto(null, this, 2010, 3, 1, mUploadPhotoPaths, PHOTO_AMOUNT_BUGREPORT, PHOTO_MAX_SIZE);
        } else {
            PhotoUtils.takePhoto(null, this, 2010, 3, 1, mUploadPhotoPaths, PHOTO_AMOUNT_DEFAULT, PHOTO_MAX_SIZE);
        }
    }

    private View.OnClickListener mOnClickShowImage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no photo picked, tapping the preview acts like the add button. Otherwise it
            // opens the preview gallery with request code 3000, and that result list replaces
            // mUploadPhotoPaths.
            if (mUploadPhotoPaths.isEmpty()) {
                addImage();
            } else {
                ARouter.getInstance().build("/gallery/PhotoUploadPreviewActivity")
                        .withBoolean("params_with_back_nav", true)
                        .withSerializable("params_preview_photos", mUploadPhotoPaths)
                        .withInt("params_picture_max_size", PHOTO_MAX_SIZE)
                        .withInt("params_preview_position", 0)
                        .navigation(getActivity(), 3000);
            }
        }

    };

    private View.OnClickListener mOnClickRemoveImage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This clears every path, not just the one shown. showImage then brings back the add
            // button, and the size tip shows again.
            mUploadPhotoPaths.clear();
            showImage(mUploadPhotoPaths);
            maxSizeTip.setVisibility(mUploadPhotoPaths.isEmpty() ? View.VISIBLE : View.GONE);
        }

    };

    /**
     * The phone and yy inputs replace the contact box only when an item is picked and its sms flag
     * is 1. A missing adapter, an empty list or no pick all show the plain contact box.
     */
    private void updateContactLayout() {
        boolean showAdditionalLayout;
        if (suggestClassifyDetailedListAdapter == null || suggestClassifyDetailedListAdapter.getSuggestClassifyArrayList().isEmpty()
                || suggestClassifyDetailedListAdapter.getCheckBoxPosition() == -1) {
            showAdditionalLayout = false;
        } else {
            int pos = suggestClassifyDetailedListAdapter.getCheckBoxPosition();
            SuggestInfo suggestClassifyDetailed = suggestClassifyDetailedListAdapter.getSuggestClassifyArrayList().get(pos);
            if (suggestClassifyDetailed.sms == 1) {
                showAdditionalLayout = true;
            } else {
                showAdditionalLayout = false;
            }
        }

        if (showAdditionalLayout) {
            mAdditionalContactInfoLayout.setVisibility(View.VISIBLE);
            mEdtContact.setVisibility(View.GONE);
        } else {
            mAdditionalContactInfoLayout.setVisibility(View.GONE);
            mEdtContact.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the feedback string from fields in order. For first-level A, picked title B with sms
     * 1, phone P and text T, the result is "#A#B#phone=P#T"; with a yy number Y it becomes
     * "#A#B#phone=P#yy=Y#T". Without sms, B is followed directly by T, giving "#A#BT". The 5 to
     * 200 length check applies only when the last non-empty category name seen is "其他问题", or when
     * no name exists at all.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (!checkNetToast())
                return;
            if (mEdtSuggest == null || !checkActivityValid()) {
                return;
            }

            // 意见反馈内容
            StringBuilder stringBuilder = new StringBuilder();
            boolean checkSuggestLength = true;
            // #第一级分类#第二级分类 + 反馈内容
            if (mSuggestClassify != null) {
                if (mSuggestClassify.getSuperClassify() != null && mSuggestClassify.getSuperClassify().length() > 0) {
                    String firstSuggest = mSuggestClassify.getSuperClassify();
                    if ("其他问题".equals(firstSuggest)) {
                        checkSuggestLength = true;
                    } else {
                        // 只有"其他问题"需要检测字符串长度
                        checkSuggestLength = false;
                    }
                    stringBuilder.append("#");
                    stringBuilder.append(firstSuggest);
                    stringBuilder.append("#");
                }
            }
            // If the list has items, one must be picked before anything else is checked.
            if (suggestClassifyDetailedListAdapter != null && suggestClassifyDetailedListAdapter.getSuggestClassifyArrayList().size() > 0
                    && suggestClassifyDetailedListAdapter.getCheckBoxPosition() == -1) {
                toast("请从列表中选择一个问题");
                return;
            }

            // 添加二级内容
            if (suggestClassifyDetailedListAdapter != null && suggestClassifyDetailedListAdapter.getCheckBoxPosition() != -1
                    && suggestClassifyDetailedListAdapter.getSuggestClassifyArrayList() != null && suggestClassifyDetailedListAdapter.getSuggestClassifyArrayList().size() > 0) {
                SuggestInfo suggestClassifyDetailed = suggestClassifyDetailedListAdapter.getSuggestClassifyArrayList().get(suggestClassifyDetailedListAdapter.getCheckBoxPosition());

                String secondSuggest = suggestClassifyDetailed.title;
                if (!TextUtils.isEmpty(secondSuggest)) {
                    if ("其他问题".equals(secondSuggest)) {
                        checkSuggestLength = true;
                    } else {
                        // 只有"其他问题"需要检测字符串长度
                        checkSuggestLength = false;
                    }
                    stringBuilder.append(secondSuggest);
                }

                // For sms items the phone must be non-empty and exactly 11 characters after
                // trimming. A '#' in the phone or yy number becomes a space so it cannot start a
                // new field.
                if (suggestClassifyDetailed.sms == 1) {
                    if (TextUtils.isEmpty(mPhoneNumberEditText.getText())) {
                        toast("请填写正确的手机号码");
                        return;
                    }
                    String phone = mPhoneNumberEditText.getText().toString().trim();
                    if (phone.length() != 11) {
                        toast("手机号码长度为11位");
                        return;
                    }

                    phone = phone.replace('#', ' ');// 把#号换成空格
                    stringBuilder.append("#phone=" + phone);

                    if (!TextUtils.isEmpty(mYYNumberEditText.getText())) {
                        String yyNumber = mYYNumberEditText.getText().toString().trim();
                        yyNumber = yyNumber.replace('#', ' ');// 把#号换成空格
                        stringBuilder.append("#yy=" + yyNumber + "#");
                    } else {
                        stringBuilder.append("#");
                    }
                }

            }

            String suggest_txt = mEdtSuggest.getText().toString().trim();
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(getActivity(), "suggest_txt =" + (suggest_txt == null ? "null" : suggest_txt));
            }

            if (!TextUtils.isEmpty(suggest_txt)) {
                // Line breaks in the description become spaces.
                suggest_txt = suggest_txt.replace('\r', ' ');
                suggest_txt = suggest_txt.replace('\n', ' ');
            }

            // An empty builder means neither a first-level name nor a picked title was added. Both
            // branches apply the same length rule, and both turn '#' in the text into spaces
            // before appending it.
            if (TextUtils.isEmpty(stringBuilder)) {
                // 判断最短字数
                if (checkSuggestLength) {
                    if (suggest_txt.length() < 5) {
                        toast(getString(R.string.personalcenter_str_input_exceed_min, 5));
                        return;
                    }
                    // 判断最大字数
                    if (suggest_txt.length() > 200) {
                        toast(getString(R.string.personalcenter_str_input_exceed_max, 200));
                        return;
                    }
                }
                suggest_txt = suggest_txt.replace('#', ' ');
                if (suggestClassifyDetailedListAdapter != null && suggestClassifyDetailedListAdapter.getCheckBoxPosition() == -1 && mSuggestClassify != null) {
                    String superClassify = mSuggestClassify.getSuperClassify();
                    if (!TextUtils.isEmpty(superClassify)) {
                        stringBuilder.append("#");
                        stringBuilder.append(superClassify);
                        stringBuilder.append("#");
                    }
                }
                stringBuilder.append(suggest_txt);
            } else {
                // 判断最短字数
                if (checkSuggestLength) {
                    if (suggest_txt.length() < 5) {
                        toast(getString(R.string.personalcenter_str_input_exceed_min, 5));
                        return;
                    }
                    // 判断最大字数
                    if (suggest_txt.length() > 200) {
                        toast(getString(R.string.personalcenter_str_input_exceed_max, 200));
                        return;
                    }
                }
                suggest_txt = suggest_txt.replace('#', ' ');
                stringBuilder.append(suggest_txt);
            }

            String lastContactStr = mEdtContact.getText().toString().trim();
            // 判断最短字数
            if (!TextUtils.isEmpty(lastContactStr) && lastContactStr.length() < 5) {
                toast(getString(R.string.personalcenter_str_feedback_input_exceed_min, 5));
                return;
            }
            // 判断最长字数
            if (!TextUtils.isEmpty(lastContactStr) && lastContactStr.length() > 50) {
                toast(getString(R.string.personalcenter_str_feedback_input_exceed_max, 50));
                return;
            }

            // BUGREPORT请求处理
            if (mIsBugReport) {
                // Emoji are refused only in bug-report mode.
                if (ShenquUtils.isContainEmoji(suggest_txt)) {
                    toast("请不要输入emoji表情，避免影响传输");
                    return;
                }
                // In bug-report mode an empty contact opens a notice dialog, unless one is already
                // showing, and stops the submit. A non-empty contact is appended as the last '#'
                // field.
                if (TextUtils.isEmpty(lastContactStr)) {
                    if (mDialogLinkManager == null) {
                        mDialogLinkManager = new DialogLinkManager(getActivity());
                    }
                    if (!mDialogLinkManager.isDialogShowing()) {
                        mDialogLinkManager.showDialog(new TitleMessageClickableOkDialog("温馨提示", true, true, "请填写联系方式", false, "我知道了", true, true, new OkDialogListener() {
                            @Override
                            public void onOk() {
                                mDialogLinkManager.dismissDialog();
                            }

                        }));
                    }
                    return;
                } else {
                    lastContactStr = lastContactStr.replace('#', ' ');
                    stringBuilder.append("#").append(lastContactStr);
                }
            }

            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(getActivity(), "suggest_stringBuilder =" + stringBuilder.toString());
            }

            // Submit is disabled before sending, so a second tap cannot send the same feedback
            // twice.
            if (submitButton != null) {
                submitButton.setEnabled(false);
                submitButton.setClickable(false);
            }

            // 时间格式 yyyy-MM-dd HH:mm:ss
            String timeFormat = mEditStartDate.getText().toString() + " " + mEditStartTime.getText().toString() + ":00:00";
            MLog.info(TAG, "anwei-sendFeedback timeFormat = " + timeFormat);
            if (BlankUtil.isBlank(timeFormat)) {
                return;
            }

            // Counts the submit in the statistics core before the upload starts.
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50206", "0004");

            // 上传图片
            String imagePath = "";
            // Normal feedback carries only the first picked photo path, or an empty string when no
            // photo is picked.
            if (!mUploadPhotoPaths.isEmpty()) {
                imagePath = mUploadPhotoPaths.get(0);
            }

            if (mIsBugReport) {
                // bug上报，带全部图片
                CoreFactory.getCore(IBugReport.class).logUpLoadBugReport(stringBuilder.toString(), timeFormat, mUploadPhotoPaths);
            } else {
                // 正常反馈
                ((ISuggestCoreEx) CoreFactory.getCore(ISuggestCore.class)).sendNewLogUploadFeedback(getActivity(), timeFormat, "", stringBuilder.toString(), SuggestActivity.appId, lastContactStr, imagePath);
            }
            // 按钮在onResume或onSendFeedback中恢复可用
        }
    };

    /**
     * Created once and bound in onViewCreated, and unbound in onDestroyView.
     */
    private EventBinder mSuggestClassifyDetailedFragmentSniperEventBinder;

    /**
     * Reached through the generated binder for each ISuggestClient_onSendFeedback_EventArgs. Only
     * the event's arrival matters: it closes dialogs and re-enables submit while the activity is
     * still valid.
     */
    @BusEvent(sync = true)
    public void onSendFeedback(ISuggestClient_onSendFeedback_EventArgs busEventArgs) {
        MLog.info(TAG, "onSendFeedback");
        if (!checkActivityValid()) {
            return;
        }
        if (mDialogLinkManager != null && mDialogLinkManager.isDialogShowing()) {
            mDialogLinkManager.hideProgressDialog();
            mDialogLinkManager.dismissDialog();
        }
        if (submitButton != null) {
            submitButton.setEnabled(true);
            submitButton.setClickable(true);
        }

    }

    /**
     * The handler object is built once and reused. Its onBack hides the keyboard, then asks the
     * activity to hide this page, and returns true only if this fragment was visible.
     */
    private void setScreenPortraitKey() {
        if (mScreenPortraitKey == null) {
            mScreenPortraitKey = new SuggestActivity.IKeyInterface() {

                @Override
                public boolean onBack() {
                    // 隐藏输入法
                    if (mEdtSuggest != null) {
                        ImeUtil.hideIME(getActivity(), mEdtSuggest);
                    }
                    // 为了预防在隐藏软键盘时其他的界面被显示出来了
                    if (!isHidden()) {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "SuggestClassifyDetailedFragment is not hideSuggestClassifyDetailed");
                        }
                        ((SuggestActivity) getActivity()).hideSuggestClassifyDetailed();
                        return true;
                    } else {
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "SuggestClassifyDetailedFragment is hideSuggestClassifyDetailed");
                        }
                        return false;
                    }
                }
            };
        }
        if (checkActivityValid()) {
            ((SuggestActivity) getActivity()).setIKeyEvent(mScreenPortraitKey);
        }
    }

    /**
     * The handler is unregistered and nulled only while the activity is still valid; otherwise the
     * field stays set.
     */
    private void removeScreenPortraitKey() {
        if (mScreenPortraitKey != null && checkActivityValid()) {
            ((SuggestActivity) getActivity()).removeIKeyEvent(mScreenPortraitKey);
            mScreenPortraitKey = null;
        }
    }

    /**
     * ListAdapter
     */
    public class SuggestClassifyDetailedListAdapter extends BaseAdapter {

        /**
         * Holds a copy of the classify's items; every setSuggestClassifyDetailedData call empties
         * it first.
         */
        private List<SuggestInfo> mSuggestClassifyArrayList = new ArrayList<>();

        private Context mContext;

        /**
         * Adapter index of the checked row, or -1 for none. The checkbox listener also uses it as
         * a view id to find the previously checked box.
         */
        private int tempCheckBoxPosition = -1;

        private SuggestClassify suggestClassify;

        public SuggestClassifyDetailedListAdapter(Context context) {
            mContext = context;
        }

        public void setCheckBoxPosition(int position) {
            tempCheckBoxPosition = position;
        }

        public int getCheckBoxPosition() {
            return tempCheckBoxPosition;
        }

        /**
         * Always resets the pick to -1. Null or empty data empties the list but leaves the
         * previously stored suggestClassify in place.
         */
        public void setSuggestClassifyDetailedData(SuggestClassify data) {
            tempCheckBoxPosition = -1;
            if (data == null || data.getmClassify() == null || data.getmClassify().size() <= 0) {
                mSuggestClassifyArrayList.clear();
            } else {
                suggestClassify = data;
                mSuggestClassifyArrayList.clear();
                mSuggestClassifyArrayList.addAll(data.getmClassify());
            }
        }

        public SuggestClassify getSuggestClassifyDetailedData() {
            return suggestClassify;
        }

        public List<SuggestInfo> getSuggestClassifyArrayList() {
            return mSuggestClassifyArrayList;
        }

        @Override
        public int getCount() {
            if (null == mSuggestClassifyArrayList || mSuggestClassifyArrayList.size() <= 0) {
                return 0;
            }
            return mSuggestClassifyArrayList.size();
        }

        @Override
        public SuggestInfo getItem(int position) {
            if (null == mSuggestClassifyArrayList || mSuggestClassifyArrayList.size() <= 0) {
                return null;
            }
            return mSuggestClassifyArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.personalcenter_layout_suggest_classify_detailed_item, null);
                viewHolder.tvMessage = convertView.findViewById(R.id.suggest_detailed_text);
                viewHolder.checkBox = convertView.findViewById(R.id.suggest_detailed_checkbox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (mSuggestClassifyArrayList != null && mSuggestClassifyArrayList.size() > 0) {
                if (position < mSuggestClassifyArrayList.size()) {
                    SuggestInfo suggestClassifyText = getItem(position);
                    if (!TextUtils.isEmpty(suggestClassifyText.title)) {
                        viewHolder.tvMessage.setText(suggestClassifyText.title);
                    } else {
                        viewHolder.tvMessage.setText(null);
                    }
                    // The checkbox's view id is set to the row position, so the listener can later
                    // find this box with findViewById(tempCheckBoxPosition).
                    viewHolder.checkBox.setId(position);
                    viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // When a box becomes checked, the box whose id equals the old index is
                            // looked up in the activity and unchecked, and the index moves to this
                            // box's id.
                            if (isChecked) {
                                if (tempCheckBoxPosition != -1) {
                                    CheckBox tempCheckBox = getActivity().findViewById(tempCheckBoxPosition);
                                    if (tempCheckBox != null) {
                                        tempCheckBox.setChecked(false);
                                    }
                                }
                                tempCheckBoxPosition = buttonView.getId();
                            }
                        }
                    });
                    // The checked state is re-derived from tempCheckBoxPosition on every bind, so
                    // a recycled row does not keep the tick of the row it showed before.
                    if (position == tempCheckBoxPosition) {
                        viewHolder.checkBox.setChecked(true);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Row views cached as the row's tag; onItemClick reads it back to toggle that row's box.
     */
    private static class ViewHolder {
        TextView tvMessage;
        CheckBox checkBox;
    }

    /************************************************* 图片处理 start *************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2010 is the request code used by addImage and 3000 the one used by the preview opened
        // from the image tap. Each successful result replaces the whole selection, and a missing
        // extra leaves it empty, which shows the add button again.
        switch (requestCode) {
        case 2010:
            if (resultCode == Activity.RESULT_OK && data != null) {
                mUploadPhotoPaths.clear();
                String[] imagePaths = data.getStringArrayExtra("portrait_clip_key");
                if (imagePaths != null) {
                    mUploadPhotoPaths.addAll(Arrays.asList(imagePaths));
                }
                showImage(mUploadPhotoPaths);
                maxSizeTip.setVisibility(mUploadPhotoPaths.isEmpty() ? View.VISIBLE : View.GONE);
            }
            break;
            case 2011:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    mUploadPhotoPaths.clear();
                    String[] imagePaths = data.getStringArrayExtra("portrait_clip_key");
                    if (imagePaths != null) {
                        mUploadPhotoPaths.addAll(Arrays.asList(imagePaths));
                    }
                    showImage(mUploadPhotoPaths);
                    maxSizeTip.setVisibility(mUploadPhotoPaths.isEmpty() ? View.VISIBLE : View.GONE);
                }
                break;
            case 3000:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("result_preview_photos");
                    mUploadPhotoPaths.clear();
                    if (resultPaths != null) {
                        mUploadPhotoPaths.addAll(resultPaths);
                    }
                    showImage(mUploadPhotoPaths);
                    maxSizeTip.setVisibility(mUploadPhotoPaths.isEmpty() ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }

        MLog.info(TAG, "mUploadPhotoPaths:%s", mUploadPhotoPaths);
    }

    /**
     * Only the first path is displayed. A null or empty list hides the preview and shows the add
     * button instead.
     */
    private void showImage(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            addImage.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            showImage.setImageDrawable(null);
        } else {
            String filePath = paths.get(0);
            ImageLoader.loadImage(showImage, filePath, new ColorDrawable(getResources().getColor(R.color.gallery_loading)));
            addImage.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
        }
    }

    /************************************************* 图片处理 end *************************************************/

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the picked index is saved; onCreate re-reads the classify itself from ISuggestCore.
        outState.putInt(SUGGEST_CLASSIFYDETAILED_CHECKBOXPOSITION, mCheckboxPostion);
    }

    @Override
    public void onDestroyView() {
        if (getActivity() instanceof SuggestActivity) {
            removeScreenPortraitKey();
        }
        // Open dialogs are closed and submit is re-enabled before the views go away.
        if (mDialogLinkManager != null && mDialogLinkManager.isDialogShowing()) {
            mDialogLinkManager.hideProgressDialog();
            mDialogLinkManager.dismissDialog();
        }
        if (submitButton != null) {
            submitButton.setEnabled(true);
            submitButton.setClickable(true);
        }

        super.onDestroyView();

        // Pairs with bindEvent in onViewCreated, so bus events no longer reach this fragment once
        // its view is gone.
        if(mSuggestClassifyDetailedFragmentSniperEventBinder != null) {
            mSuggestClassifyDetailedFragmentSniperEventBinder.unBindEvent();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // 当前时间
        Date curDate = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(curDate);
        int cy = cal.get(Calendar.YEAR);
        int cm = cal.get(Calendar.MONTH) + 1;// Calendar 月份从0起计算
        int cd = cal.get(Calendar.DAY_OF_MONTH);

        // The callback month is compared with Calendar.MONTH + 1, so it is treated as 1-based. If
        // today is day 10 of month 3, picking month 3 day 11 of this year is rejected, while month
        // 2 day 28 is accepted.
        if ((year > cy) || ((year == cy) && (month > cm)) || ((year == cy) && (month == cm) && (day > cd))) {
            toast(R.string.str_set_invalid_date);
        } else {
            String strMonth = "";
            String strDay = "";

            // Month and day are padded to two digits, so month 2 and day 8 give "Y-02-08" for year
            // Y.
            if (month < 10) {
                strMonth = "0" + month;
            } else {
                strMonth = "" + month;
            }
            if (day < 10) {
                strDay = "0" + day;
            } else {
                strDay = "" + day;
            }

            mEditStartDate.setText(year + "-" + strMonth + "-" + strDay);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once and reused. Its compareAndSet makes a repeated bindEvent a
        // no-op, and it is bound before super.onViewCreated runs.
        if(mSuggestClassifyDetailedFragmentSniperEventBinder == null) {
            mSuggestClassifyDetailedFragmentSniperEventBinder = new SuggestClassifyDetailedFragment$$EventBinder();
        }
        mSuggestClassifyDetailedFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }
}
