// Stand-in for the router's plug-in initializer: a plug-in hands its route roots to the router
// through it (ARouter.addPluginRouteMap).
package com.alibaba.android.arouter.facade.template;

import java.util.List;

public interface IPluginInitalizer {
    /** The plug-in's route roots; ARouter loads each into its group index. */
    List<IRouteRoot> getRouteRoots();
}
