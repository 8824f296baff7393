/*
 * Implements ISyringe for PluginEntryPoint. inject casts its target, so a target of any other type
 * throws ClassCastException, and then sets the target's initalizer field. Each getRouteRoots call
 * returns a fresh one-element, immutable list holding a new
 * ARouter$$Root$$pluginunionpersonalcenter instance.
 */
package com.yy.mobile.plugin.pluginunionpersonalcenter;

import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.routes.ARouter$$Root$$pluginunionpersonalcenter;

import java.util.Collections;
import java.util.List;

public class PluginEntryPoint$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    // The @PluginInitalizer field gets the initalizer that hands this plugin's route root to
    // ARouter.
    PluginEntryPoint substitute = (PluginEntryPoint) target;
    substitute.initalizer = new IPluginInitalizer() {
      @Override
      public List<IRouteRoot> getRouteRoots() {
        return Collections.<IRouteRoot>singletonList(new ARouter$$Root$$pluginunionpersonalcenter());
      }
    };
  }
}
