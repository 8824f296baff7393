/*
 * Screen for the "/PersonalCenter/Subscribe" route that hosts a single SubscribeFragment for the
 * user held in mUid. onCreate sets the layout, reuses a fragment already registered under
 * TAG_SUBSCRIBE_FRAGMENT or builds a new one, then places it in R.id.container.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.subscribe;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yy.mobile.plugin.personalcenter.ui.profile.follow.SubscribeFragment;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.BaseActivityKt;
import com.yy.mobile.util.log.MLog;

@Route(path = "/PersonalCenter/Subscribe")
public class SubscribeActivity extends BaseActivityKt {

    static final String TAG_SUBSCRIBE_FRAGMENT = "tag_subscribe_fragment";
    private static final String TAG = "SubscribeActivity";
    /**
     * Filled from the "uid" intent extra by the generated Autowired injector and read here only
     * when a new fragment has to be built.
     */
    @Autowired(name = "uid")
    long mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcenter_activity_subscribe);
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "[kaede] SubscribeActivity onCreate");
        }

        // After the activity is recreated, the fragment manager may already hold the fragment
        // under this tag, so reusing it avoids creating a second instance.
        SubscribeFragment fragment = (SubscribeFragment) getSupportFragmentManager().findFragmentByTag(TAG_SUBSCRIBE_FRAGMENT);
        if (fragment == null) {
            fragment = SubscribeFragment.instance(mUid, SubscribeFragment.FROM_SUBSCRIBEACTIVITY);
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of losing it if that state is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TAG_SUBSCRIBE_FRAGMENT).commitAllowingStateLoss();
    }

}
