// Stand-in for the host's ent reply event (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

import com.garvato.core.ent.protos.IEntProtocol;

public class IEntClient_onReceive_EventArgs {

    private final IEntProtocol protocol;

    public IEntClient_onReceive_EventArgs(IEntProtocol protocol) {
        this.protocol = protocol;
    }

    public IEntProtocol getProtocol() {
        return protocol;
    }
}
