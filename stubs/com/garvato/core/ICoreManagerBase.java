// Stand-in for the host app's core manager: the same core registry as CoreFactory, and the
// clients whose bus events it binds.
package com.garvato.core;

import com.yy.android.sniper.api.event.EventCompat;

public final class ICoreManagerBase {

    private ICoreManagerBase() {
    }

    public static <T> T getCore(Class<T> type) {
        return CoreFactory.getCore(type);
    }

    public static void addClient(Object client) {
        if (client instanceof EventCompat) {
            ((EventCompat) client).onEventBind();
        }
    }

    public static void removeClient(Object client) {
        if (client instanceof EventCompat) {
            ((EventCompat) client).onEventUnBind();
        }
    }
}
