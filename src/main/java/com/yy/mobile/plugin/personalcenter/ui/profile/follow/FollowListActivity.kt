/*
 * Shows the logged-in user's follow list by placing a SubscribeFragment in follow_container, built
 * with the current uid and the FROM_SUBSCRIBEACTIVITY source.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.follow

import android.os.Bundle

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.pluginunionpersonalcenter.R
import com.yy.mobile.ui.BaseActivityKt

class FollowListActivity : BaseActivityKt() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personalcenter_activity_follow_list)
        // Using replace on every onCreate swaps out any restored fragment. commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        supportFragmentManager.beginTransaction()
                .replace(R.id.follow_container, SubscribeFragment.instance(LoginUtil.getUid(), SubscribeFragment.FROM_SUBSCRIBEACTIVITY))
                .commitAllowingStateLoss()
    }
}
