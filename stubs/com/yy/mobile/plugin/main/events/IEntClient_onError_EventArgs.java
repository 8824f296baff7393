// Stand-in for the host's ent failure event (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

import com.garvato.core.ent.protos.IEntProtocol;

public class IEntClient_onError_EventArgs {

    private final IEntProtocol protocol;
    private final Throwable error;

    public IEntClient_onError_EventArgs(IEntProtocol protocol, Throwable error) {
        this.protocol = protocol;
        this.error = error;
    }

    public IEntProtocol getProtocol() {
        return protocol;
    }

    public Throwable getError() {
        return error;
    }
}
