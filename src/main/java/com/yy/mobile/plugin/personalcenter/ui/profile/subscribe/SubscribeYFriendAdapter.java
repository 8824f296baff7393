/*
 * ListView adapter for AttentionFriendInfo entries kept in its own list, which setData replaces
 * and addData extends, each followed by notifyDataSetChanged. getView binds the portrait, name and
 * live icon, whose tap joins the channel and logs an event, sends more-icon taps to
 * universalCallback with code 1, and sends an exposure event once per index. onUnSubscribe drops
 * the first entry with the given uid, refreshes, and sends code 0 once the list is empty.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.subscribe;

import android.app.Activity;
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
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.live.LiveCore.JoinChannelIntent;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.AttentionFriendInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SubscribeYFriendAdapter extends BaseAdapter {

    private static final String TAG = "SubscribeYFriendAdapter";
    /**
     * setData and addData copy elements into this list, so later changes to the caller's list do
     * not reach it; getData, however, hands out this list itself.
     */
    private List<AttentionFriendInfo> mSubscribeList = new ArrayList<>();
    private Activity context;
    /**
     * Read only when a row view is first inflated, so set it before the list is shown; recycled
     * rows keep the more-icon visibility they got at that time.
     */
    private boolean isMySelf = false;
    private UniversalCallback<Integer> universalCallback;
    /**
     * Compared with the logged-in uid at tap time to choose the join source.
     */
    private long uid;//自己或者其他人的uid

    /**
     * Indices already reported with event 0010. Neither setData nor addData clears it, so after
     * setData the new rows at those indices are not reported.
     */
    private Set<Integer> alreadyReportPosition = new HashSet<>();

    public void setOnUniversalCallback(UniversalCallback<Integer> universalCallback) {
        this.universalCallback = universalCallback;
    }

    public SubscribeYFriendAdapter(Activity context, long uid) {
        this.context = context;
        this.uid = uid;
    }

    public void setIsMySelf(boolean isMySelf) {
        this.isMySelf = isMySelf;
    }

    public interface UnSubscribeBtnClickAction {
        void onUnsubscribe(long anchorUid);
    }

    private static class ViewHolder {
        CircleImageView portraitIv;
        TextView nameTv;
        ImageView moreIv;
        ImageView onLiveIv;
    }

    /**
     * Null or empty input leaves the list empty, and the view is refreshed in either case.
     */
    public void setData(List<AttentionFriendInfo> list) {
        mSubscribeList.clear();
        if (null != list && list.size() > 0) {
            mSubscribeList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing entries without dropping duplicates; null or empty input only
     * triggers a refresh.
     */
    public void addData(List<AttentionFriendInfo> list) {
        if (null != list && list.size() > 0) {
            mSubscribeList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<AttentionFriendInfo> getData() {
        return mSubscribeList;
    }

    @Override
    public int getCount() {
        return mSubscribeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end instead of throwing, and getView wraps its binding in a null
        // check on that result.
        if (position < mSubscribeList.size()) {
            return mSubscribeList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.personalcenter_layout_subscribe_yfriend_item, parent, false);
            holder.portraitIv = convertView.findViewById(R.id.iv_portrait);
            holder.nameTv = convertView.findViewById(R.id.tv_name);
            holder.moreIv = convertView.findViewById(R.id.iv_more);
            holder.onLiveIv = convertView.findViewById(R.id.iv_on_live);
            holder.moreIv.setVisibility(this.isMySelf ? View.VISIBLE : View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AttentionFriendInfo item = (AttentionFriendInfo) getItem(position);

        // The listener reads the list again at tap time and checks position against its size,
        // since entries may be removed after this row was bound; code 1 carries the tapped entry.
        holder.moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSubscribeList != null && position < mSubscribeList.size()) {
                    universalCallback.onCallback(1, mSubscribeList.get(position));
                }
            }
        });

        // Binding errors are caught and logged so getView still returns the row with whatever was
        // bound before the failure.
        try {
            if (item != null) {
                FaceHelperFactory.loadFace(item.portraitUrl, item.portraitIndex, FaceHelperFactory.FaceType.FriendFace, holder.portraitIv, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
                holder.nameTv.setText(item.name);
                // GONE for non-living entries also clears a live icon left by a recycled row.
                holder.onLiveIv.setVisibility(item.isLiving ? View.VISIBLE : View.GONE);
                holder.onLiveIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NetworkUtils.isNetworkStrictlyAvailable(context)) {
                            Toast.makeText(context, R.string.str_network_not_capable, 0).show();
                            return;
                        }
                        // This token stays local and is passed only to the join intent; the key4
                        // statistic below reads item.token.
                        String token = JoinChannelTokenUtil.createOrSetJoinChannelToken(null);
                        // src is "12008" when uid is the logged-in user's and "13010" otherwise.
                        JoinChannelIntent.instance(item.topCid, item.subCid).src(uid == LoginUtil.getUid() ? "12008" : "13010").token(token).build().joinChannel(context);
                        //d)关注列表正在直播的主播点击频道进入：{ key1：topcid，key2：uid, key3:位置，key4:token}
                        Property property = new Property();
                        property.putString("key1", String.valueOf(item.topCid));
                        property.putString("key2", String.valueOf(item.uid));
                        // Positions are 1-based, so row 0 reports "1".
                        property.putString("key3", String.valueOf(position + 1));
                        property.putString("key4", item.token);
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50202", "0005", property);
                    }
                });
            }
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable);
        }
        // Sends the exposure event once per index, with key1 joining topCid, uid, 1-based position
        // and token by underscores.
        if (!alreadyReportPosition.contains(position)) {
            alreadyReportPosition.add(position);
            //c)关注列表我的列表：{key1：topcid_uid_位置_token}
            Property property = new Property();
            property.putString("key1", item.topCid + "_" + item.uid + "_" + (position + 1) + "_" + item.token);
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "50202", "0010", property);
        }
        return convertView;
    }

    /**
     * Removes only the first matching entry and then refreshes; code 0 is sent whenever the list
     * ends up empty, including when it was already empty before the call.
     */
    public void onUnSubscribe(long anchorUid) {
        Iterator<AttentionFriendInfo> infoIterator = mSubscribeList.iterator();
        while (infoIterator.hasNext()) {
            AttentionFriendInfo info = infoIterator.next();
            if (info.uid == anchorUid) {
                infoIterator.remove();
                break;
            }
        }
        notifyDataSetChanged();
        if (getCount() == 0) {
            universalCallback.onCallback(0, null);
        }
    }
}
