// Stand-in for the router's route record: what a path leads to (kind, destination class) and
// the declared kinds of its parameters.
package com.alibaba.android.arouter.facade.model;

import com.alibaba.android.arouter.facade.enums.RouteType;

import java.util.Collections;
import java.util.Map;

public class RouteMeta {
    private final RouteType type;
    private final Class<?> destination;
    private final String path;
    private final Map<String, Integer> paramsType;

    private RouteMeta(RouteType type, Class<?> destination, String path, Map<String, Integer> paramsType) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.paramsType = paramsType == null ? Collections.<String, Integer>emptyMap() : paramsType;
    }

    /** group, priority, extra and doc are accepted as the route tables give them; routing needs none of them. */
    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra, String doc) {
        return new RouteMeta(type, destination, path, paramsType);
    }

    public RouteType getType() {
        return type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }

    /** Parameter name -> declared kind (0 boolean, 3 int, 4 long, 8 string; others kept as text). */
    public Map<String, Integer> getParamsType() {
        return paramsType;
    }
}
