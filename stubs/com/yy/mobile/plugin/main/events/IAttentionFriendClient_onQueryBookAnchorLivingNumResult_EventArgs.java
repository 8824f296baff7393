// Stand-in for the host's living-anchors count reply (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

public class IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs {

    private final long uid;
    private final long count;

    public IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs(long uid, long count) {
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
