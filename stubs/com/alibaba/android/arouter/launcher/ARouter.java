// Stand-in for the router: a route table fed by the plug-in's root/group classes, Autowired
// injection through the generated "$$ARouter$$Autowired" classes, and activity navigation.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.yy.mobile.config.BasicConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();

    /** Group name (first path segment) -> the group classes that fill it. */
    private final Map<String, List<Class<? extends IRouteGroup>>> groupIndex = new HashMap<>();
    private final Set<Class<? extends IRouteGroup>> loadedGroups = new HashSet<>();
    /** Path, as the group classes write the keys -> route. */
    private final Map<String, RouteMeta> routes = new HashMap<>();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Runs target's generated injector, if it has one; a class without one is left alone. */
    public void inject(Object target) {
        String name = target.getClass().getName() + "$$ARouter$$Autowired";
        Class<?> syringeClass;
        try {
            syringeClass = Class.forName(name, true, target.getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        ISyringe syringe;
        try {
            syringe = (ISyringe) syringeClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + name, e);
        }
        syringe.inject(target);
    }

    /** Adds the plug-in's route roots to the group index; their groups load on first use. */
    public synchronized void addPluginRouteMap(IPluginInitalizer initalizer) {
        if (initalizer == null || initalizer.getRouteRoots() == null) {
            Log.w(TAG, "no plug-in initalizer: no routes added");
            return;
        }
        for (IRouteRoot root : initalizer.getRouteRoots()) {
            root.loadInto(groupIndex);
        }
    }

    /** This stand-in routes to activities only and offers no services, so every service is unknown. */
    public <T> T navigation(Class<T> service) {
        Log.d(TAG, "no provider for " + service.getName());
        return null;
    }

    public Postcard build(String path) {
        return new Postcard(path, null);
    }

    /** The URI's path is the route key; its query parameters become extras. */
    public Postcard build(Uri uri) {
        return new Postcard(uri.getPath(), uri);
    }

    /** Opens the postcard's route from context; requestCode >= 0 asks an Activity for a result. */
    public void navigation(Context context, Postcard postcard, int requestCode) {
        String shown = postcard.getUri() != null ? postcard.getUri().toString() : postcard.getPath();
        RouteMeta meta = find(postcard.getPath());
        if (meta == null || meta.getType() != RouteType.ACTIVITY) {
            Log.w(TAG, "no route for " + shown + " " + postcard.getExtras());
            return;
        }
        Context from = context != null ? context : BasicConfig.getInstance().getAppContext();
        if (from == null) {
            Log.w(TAG, "no context to open " + shown);
            return;
        }
        Bundle extras = new Bundle();
        if (postcard.getUri() != null) {
            putQueryParameters(postcard.getUri(), meta.getParamsType(), extras);
        }
        extras.putAll(postcard.getExtras());
        Intent intent = new Intent(from, meta.getDestination()).putExtras(extras);
        if (from instanceof Activity && requestCode >= 0) {
            ((Activity) from).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    private synchronized RouteMeta find(String path) {
        String group = groupOf(path);
        List<Class<? extends IRouteGroup>> groupClasses = group == null ? null : groupIndex.get(group);
        if (groupClasses == null) {
            return null;
        }
        for (Class<? extends IRouteGroup> groupClass : new ArrayList<>(groupClasses)) {
            if (loadedGroups.add(groupClass)) {
                try {
                    groupClass.getDeclaredConstructor().newInstance().loadInto(routes);
                } catch (ReflectiveOperationException e) {
                    loadedGroups.remove(groupClass);
                    throw new IllegalStateException("cannot load route group " + groupClass.getName(), e);
                }
            }
        }
        return routes.get(path);
    }

    /** "/PersonalCenter/Subscribe" -> "PersonalCenter"; null when the path has no first segment. */
    private static String groupOf(String path) {
        if (path == null || !path.startsWith("/")) {
            return null;
        }
        int end = path.indexOf('/', 1);
        String group = end < 0 ? path.substring(1) : path.substring(1, end);
        return group.isEmpty() ? null : group;
    }

    private static void putQueryParameters(Uri uri, Map<String, Integer> paramsType, Bundle extras) {
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            Integer kind = paramsType.get(name);
            try {
                if (kind != null && kind == 0) {
                    extras.putBoolean(name, Boolean.parseBoolean(value));
                } else if (kind != null && kind == 3) {
                    extras.putInt(name, Integer.parseInt(value));
                } else if (kind != null && kind == 4) {
                    extras.putLong(name, Long.parseLong(value));
                } else {
                    extras.putString(name, value);
                }
            } catch (NumberFormatException e) {
                extras.putString(name, value);
            }
        }
    }
}
