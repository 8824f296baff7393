// Stand-in for the host's plug-in manager handed to each plug-in's entry point.
package com.yy.android.small.pluginbase;

public interface IPluginManager {
}
