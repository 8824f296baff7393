/*
 * Routes five login-state events (logout, kick-off, login success, login failure and login cancel)
 * from RxBus to the matching handler methods on a TaskListCenterController. bindEvent stores the
 * target and subscribes once for each event type. projectEventConsume casts each received object
 * to its event type and calls the handler only while the bound flag is set.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.personal.task;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginCancel_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;

public class TaskListCenterController$$EventBinder extends EventProxy<TaskListCenterController> {
    @Override    
    public void bindEvent(TaskListCenterController target) {
        // The compare-and-set lets only one call register while the flag is set, so calling
        // bindEvent twice does not subscribe each event type twice; the disposables are collected
        // in mSniperDisposableList.
        if (invoke.compareAndSet(false, true)) {
			       this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginFail_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginCancel_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
			  
    public void projectEventConsume(Object o) {
        // Events that arrive while the flag is cleared are dropped; otherwise each instanceof
        // check routes the object to its handler with the cast type.
        if (invoke.get()) {
            if (o instanceof IAuthClient_onLogout_EventArgs) target.onLogout(((IAuthClient_onLogout_EventArgs) o));
            if (o instanceof IAuthClient_onKickOff_EventArgs) target.onKickOff(((IAuthClient_onKickOff_EventArgs) o));
            if (o instanceof IAuthClient_onLoginSucceed_EventArgs) target.onLoginSucceed(((IAuthClient_onLoginSucceed_EventArgs) o));
            if (o instanceof IAuthClient_onLoginFail_EventArgs) target.onLoginFail(((IAuthClient_onLoginFail_EventArgs) o));
            if (o instanceof IAuthClient_onLoginCancel_EventArgs) target.onLoginCancel(((IAuthClient_onLoginCancel_EventArgs) o));
        }
    }
}
