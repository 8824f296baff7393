// Stand-in for the host's ent channel: marshals a request, lets the in-process stand-in server
// answer, and later (on the main looper) posts the reply or the failure on RxBus.getDefault().
package com.garvato.core.ent;

import android.os.Handler;
import android.os.Looper;

import com.garvato.core.ent.protos.IEntProtocol;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IEntClient_onError_EventArgs;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

public final class EntTransport {
    private EntTransport() {
    }

    /**
     * Never answers inside this call: the reply is an IEntClient_onReceive_EventArgs (the reply read
     * through ProtosMapper) or an IEntClient_onError_EventArgs(request, error), posted from a task on
     * the main looper.
     */
    public static void send(final IEntProtocol request) {
        ByteString bs = new ByteString();
        request.toString(bs);
        final byte[] body = bs.getBytes() == null ? new byte[0] : bs.getBytes();
        final Uint32 max = request.getMaxType();
        final Uint32 min = request.getMinType();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(request, max, min, body);
            }
        });
    }

    private static void deliver(IEntProtocol request, Uint32 max, Uint32 min, byte[] body) {
        IEntProtocol reply;
        try {
            EntServerStandIn.Reply answer = EntServerStandIn.answer(max, min, body);
            reply = ProtosMapper.newProtocol(answer.maxType, answer.minType);
            if (reply == null) {
                throw new IllegalStateException("unknown reply type " + answer.maxType + "/" + answer.minType);
            }
            reply.unString(new ByteString(answer.body));
        } catch (RuntimeException e) {
            RxBus.getDefault().post(new IEntClient_onError_EventArgs(request, new Exception(e.getMessage())));
            return;
        }
        RxBus.getDefault().post(new IEntClient_onReceive_EventArgs(reply));
    }
}
