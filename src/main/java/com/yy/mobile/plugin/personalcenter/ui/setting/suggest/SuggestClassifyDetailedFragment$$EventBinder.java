/*
 * Delivers feedback-sent bus events to a SuggestClassifyDetailedFragment. bindEvent subscribes to
 * ISuggestClient_onSendFeedback_EventArgs on RxBus, and projectEventConsume passes each matching
 * event to the fragment's onSendFeedback while the invoke flag is set. The fragment creates and
 * binds this object in onViewCreated and calls unBindEvent in onDestroyView.
 */
package com.yy.mobile.plugin.personalcenter.ui.setting.suggest;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;

public class SuggestClassifyDetailedFragment$$EventBinder extends EventProxy<SuggestClassifyDetailedFragment> {


    public void projectEventConsume(Object event) {
        if(invoke.get()) {
            if(event instanceof ISuggestClient_onSendFeedback_EventArgs) {
                target.onSendFeedback((ISuggestClient_onSendFeedback_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(SuggestClassifyDetailedFragment target) {
        // compareAndSet lets only the first bindEvent call store the target and subscribe, so a
        // repeated bind does not register a second subscription.
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ISuggestClient_onSendFeedback_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
