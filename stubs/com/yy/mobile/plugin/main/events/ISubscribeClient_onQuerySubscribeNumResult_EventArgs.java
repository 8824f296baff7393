// Stand-in for the host's followed-anchors total reply (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

public class ISubscribeClient_onQuerySubscribeNumResult_EventArgs {

    private final long uid;
    private final long count;

    public ISubscribeClient_onQuerySubscribeNumResult_EventArgs(long uid, long count) {
        this.uid = uid;
        this.count = count;
    }

    public long getUid() {
        return uid;
    }

    public long getCount() {
        return count;
    }
}
