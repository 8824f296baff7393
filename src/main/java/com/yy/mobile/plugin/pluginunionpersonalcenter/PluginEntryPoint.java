/*
 * The plugin host calls initialize to set the plugin up and mainEntry to launch it, while
 * terminate does nothing. initialize forces the main plugin's bus into existence, registers the
 * Darts factory, then injects this object through ARouter and adds the injected route map.
 * mainEntry chooses a path from the intent action: the launch-mode action opens
 * FollowListActivity, the personal plugin's action posts an entry event on the default bus, and
 * any other action is only logged.
 */
package com.yy.mobile.plugin.pluginunionpersonalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.PluginInitalizer;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.jsannotation.PluginInit;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.pluginunionpersonalcenter$$$DartsFactory$$$proxy;
import com.yy.android.sniper.annotation.sneak.DartsInitialize;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.PluginEntryEvent;
import com.yy.mobile.plugin.PluginHelper;
import com.yy.mobile.plugin.personalcenter.ui.profile.follow.FollowListActivity;
import com.yy.mobile.util.log.MLog;

@PluginInit
public enum PluginEntryPoint implements IPluginEntryPoint {
    INSTANCE;

    private static final String TAG = "YcloudPluginEntryPoint";

    /**
     * 插件初始化
     */
    @Override
    public void initialize(IPluginManager manager) {
        // The returned bus is discarded; the call only makes sure that enum instance, and so its
        // bus, is created first.
        com.yy.mobile.plugin.pluginunionmain.PluginBus.INSTANCE.get();
        dartsInitialize();

        // Injection must come before the next line, because nothing in this class assigns
        // initalizer; it is set only by injection.
        ARouter.getInstance().inject(this);
        ARouter.getInstance().addPluginRouteMap(initalizer);
    }

    @DartsInitialize(automatic = false)
    void dartsInitialize() {
        DartsApi.addDartsFactory(new pluginunionpersonalcenter$$$DartsFactory$$$proxy());
    }

    /**
     * 注入arouter
     */
    @PluginInitalizer
    public IPluginInitalizer initalizer;

    /**
     * 插件terminate
     */
    @Override
    public void terminate(IPluginManager manager) {

    }

    /**
     * 插件主入口
     */
    @Override
    public void mainEntry(Intent intent, Activity hostActivity, ViewGroup containerView) {
        String action = intent.getAction();
        MLog.info(TAG, "main entry action: %s", action);
        // A null action matches neither branch, since both comparisons call equals on a non-null
        // receiver, so nothing is launched.
        if (BuildConfig.LAUNCH_MODE.equals(intent.getAction())) {
            // hostActivity may be null, in which case the application context is used instead;
            // starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which
            // is why the flag is always added.
            Context context = hostActivity ==null ?  BasicConfig.getInstance().getAppContext() : hostActivity;
            context.startActivity(new Intent(context, FollowListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (PluginHelper.INSTANCE.getPlugin_personal().getSecond().equals(intent.getAction())) {
            // The event carries the first value of the personal plugin pair and true.
            RxBus.getDefault().post(new PluginEntryEvent(PluginHelper.INSTANCE.getPlugin_personal().getFirst(), true));
        }
    }
}
