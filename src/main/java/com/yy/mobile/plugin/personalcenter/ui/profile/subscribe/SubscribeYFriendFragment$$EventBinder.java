/*
 * Routes bus events to the fragment. bindEvent registers one subscription per result type on the
 * shared RxBus, and all of them feed the same consumer. projectEventConsume then hands each
 * arriving event to the fragment handler whose argument type it matches.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.subscribe;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;

public class SubscribeYFriendFragment$$EventBinder extends EventProxy<SubscribeYFriendFragment> {
    public void projectEventConsume(Object event) {
        // Events are dropped unless this binder is currently bound.
        if (this.invoke.get()) {
            if (event instanceof IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs) {
                this.target.onQueryAttentionFriendListInfoResult((IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs)event);
            }

            if (event instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
                this.target.onUnSubscribeResult((ISubscribeClient_onUnSubscribeResult_EventArgs)event);
            }
        }
    }

    @Override
    public void bindEvent(SubscribeYFriendFragment target) {
        // The flag goes from false to true only on the first call, so a repeated bindEvent while
        // bound neither swaps the target nor adds duplicate subscriptions.
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            this.mSniperDisposableList.add(RxBus.getDefault().register(IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs.class, true, true).subscribe( this.mProjectConsumer));
            this.mSniperDisposableList.add(RxBus.getDefault().register(ISubscribeClient_onUnSubscribeResult_EventArgs.class, true, true).subscribe( this.mProjectConsumer));
        }

    }
}
