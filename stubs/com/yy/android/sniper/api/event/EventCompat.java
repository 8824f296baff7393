// Stand-in for the host framework's interface of objects whose bus events are bound by others.
package com.yy.android.sniper.api.event;

public interface EventCompat {

    void onEventBind();

    void onEventUnBind();
}
