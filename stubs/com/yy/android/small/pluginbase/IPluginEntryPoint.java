// Stand-in for the host's plug-in loader contract: what each plug-in's entry point offers.
package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public interface IPluginEntryPoint {

    void initialize(IPluginManager manager);

    void terminate(IPluginManager manager);

    void mainEntry(Intent intent, Activity hostActivity, ViewGroup containerView);
}
