/*
 * Builds a map from the IBigCustomerCore interface class to a Darts holder whose supplier returns
 * one shared BigCustomerImpl. The constructor runs init, which fills the map and then asks the
 * holder for its instance. If that instance is a DartsTransfer, compareAndSet on its state flag
 * lets only the caller that first flips it from false to true run onDartsCreated.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsTransfer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class pluginunionpersonalcenter$$$DartsFactory$$$proxy implements DartsFactory {

    /**
     * getDartsMap hands out this same map, not a copy, so changes made by callers show up here.
     */
    private Map<Class, Darts> mDartsMap;
    private List<Darts> mDartsList;

    public pluginunionpersonalcenter$$$DartsFactory$$$proxy() {
        init();
    }
    private void init() {
        mDartsMap = new HashMap<>();

        //com.garvato.core.bigcustomer.IBigCustomerCore
        //com.garvato.core.bigcustomer.BigCustomerImpl

        Darts dart0 = new Darts(false, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return pluginunionpersonalcenter$$$DartsFactory$$$proxy.getBigCustomerImplInstance();
            }
        });
        mDartsMap.put(com.garvato.core.bigcustomer.IBigCustomerCore.class, dart0);

        Object ins = dart0.getDartsInstance();
        if (ins != null && (ins instanceof DartsTransfer) && ((DartsTransfer) ins).state.compareAndSet(false, true)) {
            ((DartsTransfer) ins).onDartsCreated();
        }

    }
    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }
    @Override
    public String getDartsFactoryName() {
        return "pluginunionpersonalcenter$$$DartsFactory$$$proxy";
    }


    /**
     * Reading the holder's field makes the JVM initialize the holder class on first use, so
     * BigCustomerImpl is built lazily and only once per class loader, even when calls run at the
     * same time.
     */
    public static com.garvato.core.bigcustomer.BigCustomerImpl getBigCustomerImplInstance() {
        return BigCustomerImplDartsInnerInstance.instance;
    }

    private static class BigCustomerImplDartsInnerInstance {
        private static final com.garvato.core.bigcustomer.BigCustomerImpl instance = new com.garvato.core.bigcustomer.BigCustomerImpl();
    }
}
