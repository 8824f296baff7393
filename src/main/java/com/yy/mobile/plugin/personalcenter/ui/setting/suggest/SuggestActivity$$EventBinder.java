/*
 * Connects SuggestActivity to the bus. bindEvent subscribes once to feedback-sent events, and
 * projectEventConsume forwards each such event to the activity's onSendFeedback while the invoke
 * flag is set.
 */
package com.yy.mobile.plugin.personalcenter.ui.setting.suggest;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;

public class SuggestActivity$$EventBinder extends EventProxy<SuggestActivity> {

    @Override
    public void projectEventConsume(Object eventArgs) {
        // Events that reach the consumer while the flag is false are dropped instead of being
        // delivered to the target.
        if (invoke.get() == false) {
            return;
        }
        if(eventArgs instanceof ISuggestClient_onSendFeedback_EventArgs){
            target.onSendFeedback((ISuggestClient_onSendFeedback_EventArgs)eventArgs);
        }
    }

    @Override
    public void bindEvent(SuggestActivity target){
        // compareAndSet lets only the first bind register while unbound. A repeated bind keeps the
        // earlier target and adds no second subscription.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            
            // The subscription is kept in mSniperDisposableList so that it can be disposed
            // together with the others.
            mSniperDisposableList.add(RxBus.getDefault().register(
            ISuggestClient_onSendFeedback_EventArgs.class,true,true).subscribe(mProjectConsumer));
            
        }
    }
}
