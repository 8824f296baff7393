/*
 * Routes RxBus events to one BigCustomerImpl by type. bindEvent subscribes the shared
 * mProjectConsumer to five event-argument types and stores the target. projectEventConsume then
 * calls the target's handler that matches the runtime type of each object it receives. The
 * inherited invoke flag controls both methods: binding turns it from false to true only once, and
 * consumption does nothing while it is false. Each subscription is kept in mSniperDisposableList.
 */
package com.garvato.core.bigcustomer

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onError_EventArgs
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs

open class `BigCustomerImpl$$EventBinder` : EventProxy<BigCustomerImpl>() {
    override fun projectEventConsume(`object`: Any) {
        // Events that arrive before bindEvent has set invoke, or while it is false, are dropped
        // without reaching the target.
        if (invoke.get()) {
            // Each type check stands on its own rather than in an else-if chain, so the order of
            // these checks does not pick one handler over another.
            if (`object` is IEntClient_onReceive_EventArgs) {
                target.onReceive(`object`)
            }
            if (`object` is IEntClient_onError_EventArgs) {
                target.onError(`object`)
            }
            if (`object` is IAuthClient_onLoginSucceed_EventArgs) {
                target.onLoginSucceed(`object`)
            }
            if (`object` is IAuthClient_onLogout_EventArgs) {
                target.onLogout(`object`)
            }
            if (`object` is IAuthClient_onKickOff_EventArgs) {
                target.onKickOff(`object`)
            }
        }
    }

    override fun bindEvent(target: BigCustomerImpl) {
        // compareAndSet runs the registration only on the first call, even under repeated or
        // concurrent calls. Target is assigned before any subscription, so the consumer never
        // dispatches to an unset target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Unlike the other four registrations, onReceive is registered with a single boolean
            // flag instead of two.
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onError_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }
}
