// Stand-in for the host app's core registry: the cores that the host's part registers, then the
// cores that the plug-ins' darts factories make.
package com.garvato.core;

import com.yy.android.sniper.api.darts.DartsApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreFactory {

    private static final Map<Class<?>, Object> CORES = new ConcurrentHashMap<>();

    private CoreFactory() {
    }

    public static <T> void registerCore(Class<T> type, T impl) {
        CORES.put(type, impl);
    }

    public static <T> T getCore(Class<T> type) {
        Object core = CORES.get(type);
        if (core != null) {
            return type.cast(core);
        }
        return DartsApi.getDartsNullable(type);
    }
}
