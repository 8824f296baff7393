/*
 * Registers three ARouter activity routes in the PersonalCenter group. loadInto puts one RouteMeta
 * for each path into the caller's atlas, and getKeys lists the same three paths in the same order.
 * The two methods share no state, so any route added or removed must be changed in both places.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.plugin.personalcenter.ui.profile.subscribe.SubscribeActivity;
import com.yy.mobile.plugin.personalcenter.ui.profile.subscribe.SubscribeYFriendActivity;
import com.yy.mobile.plugin.personalcenter.ui.setting.suggest.SuggestActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ARouter$$Group$$PersonalCenter$$pluginunionpersonalcenter
    implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each inner HashMap pairs an extra name the activity reads with an integer code. The atlas
    // key keeps its mixed case, while the path stored inside RouteMeta is lower-cased. A repeated
    // key would replace the earlier entry.
    atlas.put("/PersonalCenter/Feedback", RouteMeta.build(RouteType.ACTIVITY, SuggestActivity.class, "/personalcenter/feedback", "personalcenter", new HashMap<String, Integer>() {{put("bug_report_entry", 0); put("extra_app_id", 8); }}, -1, -2147483648, "undefined"));
    atlas.put("/PersonalCenter/Subscribe", RouteMeta.build(RouteType.ACTIVITY, SubscribeActivity.class, "/personalcenter/subscribe", "personalcenter", new HashMap<String, Integer>() {{put("uid", 4); }}, -1, -2147483648, "undefined"));
    atlas.put("/PersonalCenter/SubscribeYFriend", RouteMeta.build(RouteType.ACTIVITY, SubscribeYFriendActivity.class, "/personalcenter/subscribeyfriend", "personalcenter", new HashMap<String, Integer>() {{put("uid", 4); }}, -1, -2147483648, "undefined"));
  }

  /**
   * Builds a new list on every call, so a caller that changes it does not affect later calls.
   */
  public List getKeys() {
    List list = new ArrayList<>();
    list.add("/PersonalCenter/Feedback");
    list.add("/PersonalCenter/Subscribe");
    list.add("/PersonalCenter/SubscribeYFriend");
    return list;
  }
}
