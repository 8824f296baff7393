// Stand-in for the host app's event that a plug-in's entry was asked for.
package com.yy.mobile.plugin;

public class PluginEntryEvent {

    private final String mPluginId;
    private final boolean mIsEntry;

    public PluginEntryEvent(String pluginId, boolean isEntry) {
        mPluginId = pluginId;
        mIsEntry = isEntry;
    }

    public String getPluginId() {
        return mPluginId;
    }

    public boolean isEntry() {
        return mIsEntry;
    }
}
