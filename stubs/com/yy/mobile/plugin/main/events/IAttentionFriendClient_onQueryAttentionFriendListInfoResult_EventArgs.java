// Stand-in for the host's followed-friends page reply (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

import com.garvato.core.subscribe.AttentionFriendInfo;
import java.util.List;

public class IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs {

    private final long uid;
    private final List<AttentionFriendInfo> list;
    private final int pageNum;
    private final int size;
    private final boolean isLastPage;

    public IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs(long uid, List<AttentionFriendInfo> list, int pageNum, int size, boolean isLastPage) {
        this.uid = uid;
        this.list = list;
        this.pageNum = pageNum;
        this.size = size;
        this.isLastPage = isLastPage;
    }

    public long getUid() {
        return uid;
    }

    public List<AttentionFriendInfo> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getSize() {
        return size;
    }

    public boolean getIsLastPage() {
        return isLastPage;
    }
}
