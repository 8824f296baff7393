// Stand-in for the router's kinds of route; this stand-in routes to activities only.
package com.alibaba.android.arouter.facade.enums;

public enum RouteType {
    ACTIVITY
}
