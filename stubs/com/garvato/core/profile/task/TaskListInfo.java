// Stand-in for the host app's task list reply: the tasks and the shop row's icon and address.
package com.garvato.core.profile.task;

import java.util.ArrayList;
import java.util.List;

public class TaskListInfo {

    private final List<TaskInfo> mTaskList;
    private final String mShopIcon;
    private final String mShopUrl;

    /** taskList may be null: the info then holds an empty list. */
    public TaskListInfo(List<TaskInfo> taskList, String shopIcon, String shopUrl) {
        mTaskList = taskList == null ? new ArrayList<TaskInfo>() : new ArrayList<>(taskList);
        mShopIcon = shopIcon;
        mShopUrl = shopUrl;
    }

    public List<TaskInfo> getTaskList() {
        return mTaskList;
    }

    public String getShopIcon() {
        return mShopIcon;
    }

    public String getShopUrl() {
        return mShopUrl;
    }
}
