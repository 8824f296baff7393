/*
 * Screen for the "/PersonalCenter/SubscribeYFriend" route that hosts one SubscribeYFriendFragment
 * for mUid. onCreate reuses a fragment registered under TAG_SUBSCRIBE_YFRIEND_FRAGMENT or creates
 * one, then puts it in R.id.container.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.subscribe;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.BaseActivityKt;

/**
 * 成为yy好友的主播页面
 */

@Route(path = "/PersonalCenter/SubscribeYFriend")
public class SubscribeYFriendActivity extends BaseActivityKt{

    static final String TAG_SUBSCRIBE_YFRIEND_FRAGMENT = "tag_subscribe_yfriend_fragment";
    /**
     * Filled from the "uid" extra by the generated injector and handed to the fragment only when a
     * new one is built.
     */
    @Autowired(name = "uid")
    long mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcenter_activity_subscribe_yfriend);
        // Looking the fragment up by tag first keeps the instance the fragment manager restored
        // after recreation, instead of stacking a new one.
        SubscribeYFriendFragment fragment = (SubscribeYFriendFragment) getSupportFragmentManager().findFragmentByTag(TAG_SUBSCRIBE_YFRIEND_FRAGMENT);
        if (fragment == null) {
            fragment = SubscribeYFriendFragment.instance(mUid);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TAG_SUBSCRIBE_YFRIEND_FRAGMENT).commitAllowingStateLoss();

    }
}
