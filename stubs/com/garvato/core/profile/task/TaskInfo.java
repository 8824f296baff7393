// Stand-in for the host app's task entry: its name, icon address and page address.
package com.garvato.core.profile.task;

public class TaskInfo {

    private final String mName;
    private final String mIcon;
    private final String mUrl;

    public TaskInfo(String name, String icon, String url) {
        mName = name;
        mIcon = icon;
        mUrl = url;
    }

    public String getName() {
        return mName;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return "TaskInfo{name=" + mName + ", url=" + mUrl + "}";
    }
}
