// Stand-in for the host app's API bridge: hands out the host APIs; the built-in stand-ins only
// log each request and remember it in getRequests() ("web:<url>", "login", "loginDialog").
package com.yy.mobile.ylink.bridge;

import android.content.Context;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CoreApiManager {

    private static final String TAG = "CoreApiManager";
    private static final CoreApiManager INSTANCE = new CoreApiManager();

    private final Map<Class<?>, Object> mApis = new ConcurrentHashMap<>();
    private final List<String> mRequests = new CopyOnWriteArrayList<>();

    private CoreApiManager() {
        mApis.put(NavigationUtilApi.class, new NavigationUtilApi() {
            @Override
            public void toJSSupportedWebView(Context context, String url, String title) {
                MLog.info(TAG, "web view: %s (%s)", url, title);
                mRequests.add("web:" + url);
            }

            @Override
            public void toLogin(Context context, boolean showGuide, boolean fromPlugin) {
                MLog.info(TAG, "login page");
                mRequests.add("login");
            }
        });
        mApis.put(BaseFragmentApi.class, new BaseFragmentApi() {
            @Override
            public void showLoginDialog(Context context) {
                MLog.info(TAG, "login dialog");
                mRequests.add("loginDialog");
            }
        });
    }

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    /** The API of this type, or null. */
    public <T> T getApi(Class<T> type) {
        return type.cast(mApis.get(type));
    }

    /** The requests the built-in stand-in APIs received, oldest first; a test may clear it. */
    public List<String> getRequests() {
        return mRequests;
    }
}
