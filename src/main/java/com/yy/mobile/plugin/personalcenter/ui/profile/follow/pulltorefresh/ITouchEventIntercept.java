/*
 * Lets a view be told whether to intercept touch events.
 */
package com.yy.mobile.plugin.personalcenter.ui.profile.follow.pulltorefresh;

/**
 * 拦截TouchEvent
 */
public interface ITouchEventIntercept {
    void setInterceptTouchEvent(boolean intercept);
}
