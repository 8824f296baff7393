/*
 * Shows TaskInfo items one at a time in a flipper; each item displays a task name and icon.
 * getItemView inflates an item layout and stores its holder as the view's tag. bindViewHolder
 * fills a holder from mData for a given position and forwards clicks on its container to the item
 * listener with that position.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.personal.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.widget.flipper.BaseViewFlipper;
import com.yy.mobile.ui.widget.flipper.IFlipperViewHolder;
import com.yy.mobile.util.FP;
import com.garvato.core.profile.task.TaskInfo;

/**
 * 任务列表
 */
public class TaskListMarqueeView extends BaseViewFlipper<TaskInfo, TaskListMarqueeView.ViewHolder> {

    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;
    public static class ViewHolder extends IFlipperViewHolder {
        ImageView taskIcon;
        YYTextView taskNameTv;
        View container;
    }

    public TaskListMarqueeView(Context context) {
        super(context);
    }

    public TaskListMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor sets the 3000 flip interval; the single-argument constructor
        // keeps the base class setting.
        setFlipInterval(3000);
    }

    @Override
    public View getItemView() {
        ViewHolder holder = new ViewHolder();
        View itemLayout = LayoutInflater.from(getContext()).inflate(R.layout.personalcenter_layout_task_item, null);
        holder.taskIcon = itemLayout.findViewById(R.id.star_reward_icon);
        holder.taskNameTv = itemLayout.findViewById(R.id.star_task_title_tv);
        holder.container = itemLayout.findViewById(R.id.star_task_layout);
        itemLayout.setTag(holder);
        return itemLayout;
    }

    @Override
    public void bindViewHolder(int position, final ViewHolder holder) {
        // Returns early for a null holder or empty data; position must be a valid index into
        // mData.
        if(null == holder || FP.empty(mData)) return;

        TaskInfo item = mData.get(position);

        holder.taskNameTv.setText(item.getName());

        if (!TextUtils.isEmpty(item.getIcon())) {
            Glide.with(getContext())
                .asBitmap()
                .load(item.getIcon())
                .apply(new RequestOptions().dontAnimate())
                .into(holder.taskIcon);
        } else {
            // Clears any earlier load on this ImageView so it does not keep a previous task's
            // image.
            Glide.with(getContext()).clear(holder.taskIcon);
        }
        // A new listener is set on each bind and captures that position, which indexes the list
        // bound to the flipper.
        holder.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               if (onItemClickListener != null) {
                   onItemClickListener.onItemClick(position);
               }
            }
        });
    }

    public interface OnItemClickListener {
        /**
         * 回调 方法
         */
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
