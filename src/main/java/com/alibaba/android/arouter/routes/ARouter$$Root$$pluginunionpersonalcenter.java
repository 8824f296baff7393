/*
 * Adds the PersonalCenter group class to the root table, which maps a group name to the group
 * classes that load its routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ARouter$$Root$$pluginunionpersonalcenter
    implements IRouteRoot {
  @Override
  public void loadInto(Map<String, List<Class<? extends IRouteGroup>>> routes) {
    // An existing list is reused so that other roots' classes for the same group are kept, and put
    // stores a newly created list.
    List groupMap = routes.get("PersonalCenter");
    if (groupMap == null){
      groupMap = new ArrayList<>();
    }
    groupMap.add(ARouter$$Group$$PersonalCenter$$pluginunionpersonalcenter.class);
    routes.put("PersonalCenter", groupMap);
  }
}
