/*
 * Shows the feedback category list. onCreate asks the suggest core to fetch categories, and
 * onCreateView builds the list with a coloured footer and fills the adapter from the core's cached
 * list. onFeedbackClassify replaces the rows when a non-empty list arrives on the bus. The bus
 * binding is made in onViewCreated, after the adapter exists, and released in onDestroyView.
 * Tapping a row passes its classify to SuggestActivity.showSuggestClassifyDetailed, so the
 * fragment must be hosted by SuggestActivity.
 */
package com.yy.mobile.plugin.personalcenter.ui.setting.suggest;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.event.ISuggestClient_onFeedbackClassify_EventArgs;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.BaseFragmentKt;
import com.garvato.core.CoreFactory;
import com.garvato.core.setting.ISuggestCore;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 反馈分类列表界面
 */
public class SuggestClassifyFragment extends BaseFragmentKt {

    private static final String TAG = "SuggestClassifyFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore, the cached list is read back from the core. A fresh fetch is requested
        // on every creation either way.
        if(savedInstanceState!=null) {
            mSuggestClassifies = CoreFactory.getCore(ISuggestCore.class).getOnFeedbackClassify();
        }
        CoreFactory.getCore(ISuggestCore.class).getFeedbackClassify(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personalcenter_fragment_layout_suggest_classify, container, false);

        //mListView
        mListView = rootView.findViewById(R.id.list_suggest_classify);
        // Pull-to-refresh is turned off, so the widget serves as a plain list.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setScrollingWhileRefreshingEnabled(true);
        mListView.setLongClickable(false);
        mListView.getRefreshableView().setDivider(null);

        //footer
        mFootView = inflater.inflate(R.layout.personalcenter_layout_suggest_classifylist_foot, null);
        // Added before setAdapter, which ListView required for footers before API 19.
        mListView.getRefreshableView().addFooterView(mFootView);
        mListView.getRefreshableView().setFooterDividersEnabled(false);
        TextView sub = mFootView.findViewById(R.id.feedback_suggestion_description2);
        String key = getResources().getString(R.string.personalcenter_str_feedback_suggestion_description2);
        SpannableStringBuilder keywords = new SpannableStringBuilder(key);
        // Only characters 0 to 4 of the description get the highlight colour. The rest keep the
        // TextView's colour.
        keywords.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_high_light)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sub.setText(keywords);

        // Starts from the list the core already holds. Newer data arrives through
        // onFeedbackClassify.
        mSuggestClassifies = CoreFactory.getCore(ISuggestCore.class).getOnFeedbackClassify();
        classifyListAdapter = new SuggestClassifyListAdapter(getActivity());
        mListView.setAdapter(classifyListAdapter);
        classifyListAdapter.setSuggestClassifyData(mSuggestClassifies);
        mListView.setOnItemClickListener(onItemClickListener);
        return rootView;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (checkActivityValid()) {
                // Positions include header rows, so those are subtracted: with one header,
                // position 1 maps to index 0. The footer lands at an index equal to getCount and
                // fails the range check below, so footer taps do nothing.
                int index = position - mListView.getRefreshableView().getHeaderViewsCount();
                if (checkActivityValid()
                        && index<classifyListAdapter.getCount() && index>=0
                        && classifyListAdapter.getSuggestClassifyData().size()>0) {
                    SuggestClassify suggestClassify = classifyListAdapter.getSuggestClassifyDataInPosition(index);
                    // A statistic is sent for a classify that is missing or has no sub-classify
                    // list. The detail is opened in every case.
                    if(suggestClassify==null || suggestClassify.getmClassify()==null || suggestClassify.getmClassify().size()==0) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50206", "0001");
                    }
                    ((SuggestActivity)getActivity()).showSuggestClassifyDetailed(classifyListAdapter.getSuggestClassifyDataInPosition(index));
                }
            }

        }
    };

    /**
     * Accepts only a non-empty list, so an empty result keeps the rows already shown. The adapter
     * copies the list, so mSuggestClassifies and the rows are separate lists.
     */
    @BusEvent(sync = true)
    public void onFeedbackClassify(ISuggestClient_onFeedbackClassify_EventArgs event) {
        ArrayList<SuggestClassify> suggestClassifies = event.getSuggestClassifies();
        if(suggestClassifies.size()>0) {
            mSuggestClassifies = suggestClassifies;
            classifyListAdapter.setSuggestClassifyData(mSuggestClassifies);
            classifyListAdapter.notifyDataSetChanged();
        }
    }

    private View rootView;
    private PullToRefreshListView mListView;
    private View mFootView;

    public static SuggestClassifyFragment newInstance() {
        return new SuggestClassifyFragment();
    }

    /**
     * Backs the rows with the adapter's own copy of the classify list. Each row shows a numbered
     * super-classify line and a placeholder line.
     */
    public class SuggestClassifyListAdapter extends BaseAdapter {
        public Context mContext;
        public List<SuggestClassify> mSuggestClassifyArrayList = new ArrayList<>();

        public SuggestClassifyListAdapter(Context c) {
            mContext = c;
        }

        /**
         * Copies into the adapter's list, so later changes to the caller's list are not seen. Null
         * or empty input clears the rows, and the method notifies the list itself.
         */
        public void setSuggestClassifyData(List<SuggestClassify> feedbackSuggestClassifys) {
            if(null!=feedbackSuggestClassifys && feedbackSuggestClassifys.size()>0) {
                mSuggestClassifyArrayList.clear();
                mSuggestClassifyArrayList.addAll(feedbackSuggestClassifys);
            } else {
                mSuggestClassifyArrayList.clear();
            }
            notifyDataSetChanged();
        }

        public List<SuggestClassify> getSuggestClassifyData() {
            return mSuggestClassifyArrayList;
        }

        /**
         * Returns null for an empty list. On a non-empty list, an out-of-range position throws
         * IndexOutOfBoundsException.
         */
        public SuggestClassify getSuggestClassifyDataInPosition(int position) {
            if(mSuggestClassifyArrayList!=null && mSuggestClassifyArrayList.size()>0) {
                return mSuggestClassifyArrayList.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            if (null != mSuggestClassifyArrayList && mSuggestClassifyArrayList.size() > 0) {
                return mSuggestClassifyArrayList.size();
            }
            return 0;
        }

        @Override
        public SuggestClassify getItem(int position) {
            if (null != mSuggestClassifyArrayList && mSuggestClassifyArrayList.size() > 0) {
                return mSuggestClassifyArrayList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the data does.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // Rows are recycled. A new view caches its two TextViews in a ViewHolder tag, and a
            // reused view reads them back.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.personalcenter_layout_suggest_classify_item, null);
                viewHolder.tvMessage = convertView.findViewById(R.id.suggest_text);
                viewHolder.suggestPlaceholderText = convertView.findViewById(R.id.suggest_placeholder_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (null != mSuggestClassifyArrayList && mSuggestClassifyArrayList.size() > 0 && position < mSuggestClassifyArrayList.size()) {
                SuggestClassify suggestClassify = getItem(position);

                if (!TextUtils.isEmpty(suggestClassify.getSuperClassify())) {
                    // Numbering is one-based: position 0 shows "1. " followed by its
                    // super-classify text.
                    viewHolder.tvMessage.setText((position + 1) + ". " + suggestClassify.getSuperClassify());
                } else {
                    // Empty text is cleared instead of skipped, so a recycled row does not keep
                    // the previous row's text.
                    viewHolder.tvMessage.setText(null);
                }

                if (!TextUtils.isEmpty(suggestClassify.getPlaceholder())) {
                    viewHolder.suggestPlaceholderText.setText(suggestClassify.getPlaceholder());
                } else {
                    viewHolder.suggestPlaceholderText.setText(null);
                }
            }
            // only the last row hides its divider; recycled rows get it back
            if(position==getCount() - 1) {
                convertView.findViewById(R.id.divider).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Keeps the row TextViews so getView skips looking them up on reused rows.
     */
    public class ViewHolder {

        public TextView tvMessage;
        public TextView suggestPlaceholderText;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bound here because onCreateView has already created classifyListAdapter, which
        // onFeedbackClassify writes to.
        if(mSuggestClassifyFragmentSniperEventBinder==null){
            mSuggestClassifyFragmentSniperEventBinder = new SuggestClassifyFragment$$EventBinder();
        }
        mSuggestClassifyFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onViewCreated, so events are no longer forwarded once the view is
        // destroyed.
        if(mSuggestClassifyFragmentSniperEventBinder!=null){
            mSuggestClassifyFragmentSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mSuggestClassifyFragmentSniperEventBinder;
    private SuggestClassifyListAdapter classifyListAdapter;
    /**
     * Last list taken from the core or the bus. It starts empty and is never null.
     */
    private ArrayList<SuggestClassify> mSuggestClassifies = new ArrayList<>();
}
