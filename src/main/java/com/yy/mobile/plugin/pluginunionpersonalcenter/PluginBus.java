/*
 * The single enum instance builds one RxBus in its constructor, named
 * "plugin_pluginunionpersonalcenter", and get returns that same bus on every call.
 */
package com.yy.mobile.plugin.pluginunionpersonalcenter;

import com.yy.mobile.RxBus;

public enum PluginBus {
    INSTANCE;

    /**
     * 本插件的bus名称
     */
    public static final String PLUGIN_BUS_NAME = "plugin_" + BuildConfig.PLUGIN_NAME;

    /**
     * 实际引用的bus
     */
    private final RxBus mActualPluginBus;

    PluginBus() {
        mActualPluginBus = RxBus.create(0, PLUGIN_BUS_NAME);
    }

    /**
     * 获取本插件的bus
     */
    public RxBus get() {
        return mActualPluginBus;
    }
}
