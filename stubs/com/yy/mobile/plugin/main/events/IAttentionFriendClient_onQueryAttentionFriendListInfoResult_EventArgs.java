// Stand-in for the host's followed-friends page reply (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

import com.garvato.core.subscribe.AttentionFriendInfo;
import java.util.List;

public class IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs {

    private final long uid;
    private final List<AttentionFriendInfo> list;
    private final boolean isLastPage;

    public IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs(long uid, List<AttentionFriendInfo> list, boolean isLastPage) {
        this.uid = uid;
        this.list = list;
        this.isLastPage = isLastPage;
    }

    public long getUid() {
        return uid;
    }

    public List<AttentionFriendInfo> getList() {
        return list;
    }

    public boolean getIsLastPage() {
        return isLastPage;
    }
}
