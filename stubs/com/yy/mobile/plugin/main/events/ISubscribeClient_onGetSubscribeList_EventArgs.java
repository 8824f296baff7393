// Stand-in for the host's followed-anchors page reply (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

import com.garvato.core.subscribe.SubscribeInfo;
import java.util.List;

public class ISubscribeClient_onGetSubscribeList_EventArgs {

    private final long uid;
    private final List<SubscribeInfo> list;
    private final boolean isLastPage;

    public ISubscribeClient_onGetSubscribeList_EventArgs(long uid, List<SubscribeInfo> list, boolean isLastPage) {
        this.uid = uid;
        this.list = list;
        this.isLastPage = isLastPage;
    }

    public long getUid() {
        return uid;
    }

    public List<SubscribeInfo> getList() {
        return list;
    }

    public boolean isLastPage() {
        return isLastPage;
    }
}
