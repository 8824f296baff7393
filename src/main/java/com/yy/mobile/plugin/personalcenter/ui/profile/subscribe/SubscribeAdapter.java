/*
 * ListView adapter for SubscribeInfo entries: getView binds the portrait, auth badge, name, fan
 * count, live and love icons, and routes a live-icon tap to a channel join and a more-icon tap to
 * universalCallback. setData keeps the list by reference, and onUnSubscribe edits that same list
 * in place, then refreshes and reports removal or emptiness through the callback. Exposure
 * statistics go out once per row index, tracked in alreadyReportPosition, which nothing resets.
 * setData does not notify, so callers must refresh the view themselves after it.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.subscribe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channeltokenutil.JoinChannelTokenUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.plugin.personalcenter.ui.profile.follow.SubscribeFragment;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.LiveCore.JoinChannelIntent;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.SubscribeInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SubscribeAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to check the network and to start channel joins.
     */
    private Context mContext;
    /**
     * getView, getItem, getCount and onUnSubscribe all read this one list, so after setData any
     * removal also changes the caller's list.
     */
    private List<SubscribeInfo> mSubscribeList = new ArrayList<>();
    private boolean mIsEditMode = false;

    /**
     * Indices whose 0010 exposure event has been sent. Because it is keyed by index, different
     * data later shown at an already reported index sends nothing.
     */
    private Set<Integer> alreadyReportPosition = new HashSet<>();

    /**
     * Receives SubscribeFragment TYPE_CALLBACK codes (more menu, item removed, list cleared) along
     * with an optional entry.
     */
    private UniversalCallback<Integer> universalCallback;

    public void setOnUniversalCallback(UniversalCallback<Integer> universalCallback) {
        this.universalCallback = universalCallback;
    }

    /**
     * Hook for unsubscribing an anchor by uid; an instance is stored through
     * setSubscribeBtnClickAction.
     */
    public interface SubscribeBtnClickAction {
        void onUnsubscribe(long anchorUid);
    }

    private SubscribeAdapter.SubscribeBtnClickAction mOnSubscribeBtnClick;
    private boolean mIsMyself;
    private long mFromUid;

    /**
     * mIsMyself is fixed here by comparing fromUid with the logged-in uid, so it does not follow
     * later login changes.
     */
    public SubscribeAdapter(Context context, long fromUid) {
        mContext = context;
        mFromUid = fromUid;
        mIsMyself = fromUid == LoginUtil.getUid();
    }

    public void setSubscribeBtnClickAction(SubscribeBtnClickAction action){
        mOnSubscribeBtnClick = action;
    }

    /**
     * Stores the given list itself rather than a copy and sends no change notification.
     */
    public void setData(List<SubscribeInfo> list) {
        mSubscribeList = list;
    }

    public List<SubscribeInfo> getData() {
        return mSubscribeList;
    }

    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    private static class ViewHolder {
        ImageView deleteIv;
        CircleImageView portraitIv;
        CircleImageView authVIcon;
        TextView nameTv;
        TextView fansCountTv;
        ImageView onLiveIv;
        ImageView moreIv;
        ImageView ivLove;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a fresh row; recycled rows bring their
        // ViewHolder back through the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_subscribe_item, parent, false);
            holder.deleteIv = convertView.findViewById(R.id.iv_delete);
            holder.portraitIv = convertView.findViewById(R.id.iv_portrait_headIcon);
            holder.authVIcon = convertView.findViewById(R.id.iv_portrait_authVIcon);
            holder.nameTv = convertView.findViewById(R.id.tv_name);
            holder.fansCountTv = convertView.findViewById(R.id.tv_fans_count);
            holder.onLiveIv = convertView.findViewById(R.id.iv_on_live);
            holder.moreIv = convertView.findViewById(R.id.iv_more);
            holder.ivLove = convertView.findViewById(R.id.iv_love);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SubscribeInfo info = getItem(position);

        FaceHelperFactory.loadFace(info.portraitUrl, info.portraitIndex, FaceHelperFactory.FaceType.FriendFace, holder.portraitIv, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
        // Values 1 and 2 each pick a badge drawable, while 0 and any other value hide the badge.
        // Every branch sets visibility explicitly so a recycled row cannot keep a previous entry's
        // badge.
        if (info.anchorAuthV == 0) {
            holder.authVIcon.setVisibility(View.GONE);
        } else if (info.anchorAuthV == 1) {
            holder.authVIcon.setBackgroundResource(R.drawable.me_icon_vip);
            holder.authVIcon.setVisibility(View.VISIBLE);
        } else if (info.anchorAuthV == 2) {
            holder.authVIcon.setBackgroundResource(R.drawable.common_portrait_auth_v_10);
            holder.authVIcon.setVisibility(View.VISIBLE);
        } else {
            holder.authVIcon.setVisibility(View.GONE);
        }
        holder.nameTv.setText(info.name);
        // Concatenating with an empty string turns the count into text, because an int passed
        // straight to setText would be read as a resource id.
        holder.fansCountTv.setText(info.fansCount + "");
        holder.moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at click time by the bound position. TYPE_CALLBACK_MORE_MENU_CLICKED
                // passes the tapped entry.
                universalCallback.onCallback(SubscribeFragment.TYPE_CALLBACK_MORE_MENU_CLICKED, mSubscribeList.get(position));
            }
        });
        // A listener is attached only for living entries. Other rows use INVISIBLE, which keeps
        // the icon's space and stops clicks, so a listener left over from recycling cannot fire.
        if (info.isLiving) {
            holder.onLiveIv.setVisibility(View.VISIBLE);
            holder.onLiveIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a usable network, the join is skipped and a toast is shown instead.
                    if (!NetworkUtils.isNetworkStrictlyAvailable(mContext)) {
                        Toast.makeText(mContext, R.string.str_network_not_capable, 0).show();
                        return;
                    }
                    // The result is stored back on info.token, so later taps on this entry, the
                    // key4 value and later exposure key1 strings all read that stored token.
                    info.token = JoinChannelTokenUtil.createOrSetJoinChannelToken(info.token);
                    // src is "12008" when the list belongs to the logged-in user and "13010"
                    // otherwise; the check runs at tap time against the current uid.
                    JoinChannelIntent.instance(info.topCid, info.subCid).src(mFromUid == LoginUtil.getUid() ? "12008" : "13010").token(info.token).build().joinChannel(mContext);
                    //e)关注列表正在直播的女友点击频道进入: { key1：topcid，key2：uid, key3:位置，key4:token}
                    Property property = new Property();
                    property.putString("key1", String.valueOf(info.topCid));
                    property.putString("key2", String.valueOf(info.uid));
                    // Statistics use 1-based positions, so the first row reports "1".
                    property.putString("key3", String.valueOf(position + 1));
                    property.putString("key4", info.token);
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50202", "0008", property);
                }
            });
        } else {
            holder.onLiveIv.setVisibility(View.INVISIBLE);
        }
        holder.ivLove.setVisibility(info.isLove ? View.VISIBLE : View.GONE);

        // Each index is reported only the first time it is bound; for example, scrolling rows 0 to
        // 9 away and back sends no second event for them.
        if (!alreadyReportPosition.contains(position)) {
            alreadyReportPosition.add(position);
            Property property = new Property();
            // The fields are joined with underscores; for example, topCid 100 and uid 7 at row 0
            // with token t give "100_7_1_t".
            property.putString("key1", info.topCid +  "_" + info.uid + "_" + (position + 1) + "_" + info.token);
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50202", "0010", property);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public SubscribeInfo getItem(int position) {
        return mSubscribeList.get(position);
    }

    @Override
    public int getCount() {
        return mSubscribeList.size();
    }

    /**
     * Removes only the first entry with this uid and sends TYPE_CALLBACK_REMOVEITEM only if one was
     * removed. The list is always refreshed. TYPE_CALLBACK_DATACLEAR is sent whenever the list ends
     * up empty, even if nothing matched.
     */
    public void onUnSubscribe(long anchorUid) {
        // An explicit iterator is used so that the matching entry can be removed in place through
        // infoIterator.remove().
        Iterator<SubscribeInfo> infoIterator = mSubscribeList.iterator();
        while (infoIterator.hasNext()) {
            SubscribeInfo info = infoIterator.next();
            if (info.uid != anchorUid) {
                continue;
            }

            infoIterator.remove();
            if (universalCallback != null) {
                universalCallback.onCallback(SubscribeFragment.TYPE_CALLBACK_REMOVEITEM, null);
            }
            break;
        }
        // The refresh runs before the empty check, so the list view already shows no rows when
        // DATACLEAR is delivered.
        notifyDataSetChanged();
        if (getCount() == 0) {
            if (null != universalCallback) {
                universalCallback.onCallback(SubscribeFragment.TYPE_CALLBACK_DATACLEAR, null);
            }
        }
    }
}
