// Stand-in for the host framework's event-binder contract: binds a target's bus handlers.
package com.yy.android.sniper.api.event;

public interface EventBinder<T> {

    void bindEvent(T target);

    void unBindEvent();
}
