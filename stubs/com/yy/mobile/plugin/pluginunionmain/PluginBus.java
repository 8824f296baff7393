// Stand-in for the main plug-in's own bus holder.
package com.yy.mobile.plugin.pluginunionmain;

import com.yy.mobile.RxBus;

public enum PluginBus {
    INSTANCE;

    private final RxBus mBus = RxBus.create(0, "plugin_pluginunionmain");

    public RxBus get() {
        return mBus;
    }
}
