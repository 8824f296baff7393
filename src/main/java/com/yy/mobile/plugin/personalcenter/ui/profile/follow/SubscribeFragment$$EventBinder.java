/*
 * Routes subscription-list, unsubscribe, subscription-count and living-anchor-count bus events to
 * a SubscribeFragment. bindEvent stores the target and subscribes the inherited consumer to each
 * of the four event classes on the shared RxBus, adding every disposable to the inherited list.
 * projectEventConsume type-checks each incoming object and calls the matching handler on the
 * target. The inherited invoke flag links the two: subscriptions are made only when it flips from
 * false to true, and events are forwarded only while it is true.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.follow;

import com.yy.android.sniper.api.event.EventProxy;

public class SubscribeFragment$$EventBinder extends EventProxy<SubscribeFragment> {
  @Override
  public void projectEventConsume(Object eventArgs) {
    // Events that arrive while invoke is false are dropped, so the target receives nothing before
    // it is bound.
    if(invoke.get()){
          
          // The checks are separate ifs, not else-if, so an object that matched several of these
          // classes would be passed to each matching handler.
          if (eventArgs instanceof com.yy.mobile.plugin.main.events.ISubscribeClient_onGetSubscribeList_EventArgs) {
            this.target.onGetSubscribeList((com.yy.mobile.plugin.main.events.ISubscribeClient_onGetSubscribeList_EventArgs)eventArgs);
          }
          if (eventArgs instanceof com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs) {
            this.target.onUnSubscribeResult((com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs)eventArgs);
          }
          if (eventArgs instanceof com.yy.mobile.plugin.main.events.ISubscribeClient_onQuerySubscribeNumResult_EventArgs) {
            this.target.onQuerySubscribeNumResult((com.yy.mobile.plugin.main.events.ISubscribeClient_onQuerySubscribeNumResult_EventArgs)eventArgs);
          }
          if (eventArgs instanceof com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs) {
            this.target.onQueryBookAnchorLivingNumResult((com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs)eventArgs);
          }
          
      }
  }

  @Override
  public void bindEvent(SubscribeFragment target) {
    // compareAndSet lets only the first call after the flag was false store the target and
    // subscribe; a repeated call while bound leaves the existing target and subscriptions
    // unchanged.
    if(invoke.compareAndSet(false,true)){
          this.target = target;
          
      // Every disposable goes into mSniperDisposableList, so the four subscriptions are held in
      // one place.
      mSniperDisposableList.add(
          com.yy.mobile.RxBus.getDefault()
              .register(com.yy.mobile.plugin.main.events.ISubscribeClient_onGetSubscribeList_EventArgs.class,true,true)
              .subscribe(mProjectConsumer)
      );
      
      mSniperDisposableList.add(
          com.yy.mobile.RxBus.getDefault()
              .register(com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs.class,true,true)
              .subscribe(mProjectConsumer)
      );
      
      mSniperDisposableList.add(
          com.yy.mobile.RxBus.getDefault()
              .register(com.yy.mobile.plugin.main.events.ISubscribeClient_onQuerySubscribeNumResult_EventArgs.class,true,true)
              .subscribe(mProjectConsumer)
      );
      
      mSniperDisposableList.add(
          com.yy.mobile.RxBus.getDefault()
              .register(com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs.class,true,true)
              .subscribe(mProjectConsumer)
      );
      
      }
  }

}
