// Stand-in for the host framework's darts registry: the plug-ins' factories, looked up by
// interface class.
package com.yy.android.sniper.api.darts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DartsApi {

    private static final Map<String, DartsFactory> FACTORIES = new ConcurrentHashMap<>();

    private DartsApi() {
    }

    public static void addDartsFactory(DartsFactory factory) {
        FACTORIES.put(factory.getDartsFactoryName(), factory);
    }

    public static <T> T getDartsNullable(Class<T> type) {
        for (DartsFactory factory : FACTORIES.values()) {
            Darts darts = factory.getDartsMap().get(type);
            if (darts != null) {
                return type.cast(darts.getDartsInstance());
            }
        }
        return null;
    }
}
