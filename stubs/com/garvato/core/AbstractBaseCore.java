// Stand-in for the host app's base of cores: event binding hooks and the ent request path.
package com.garvato.core;

import com.garvato.core.ent.EntTransport;
import com.garvato.core.ent.protos.IEntProtocol;
import com.yy.android.sniper.api.event.EventCompat;

public abstract class AbstractBaseCore implements EventCompat {

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    public void sendEntRequest(IEntProtocol protocol) {
        EntTransport.send(protocol);
    }
}
