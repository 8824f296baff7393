// Stand-in for the host app's follow service: requests whose replies come back later as events
// on RxBus.getDefault().
package com.garvato.core.subscribe;

public interface ISubscribeCore {

    /** Replies with ISubscribeClient_onGetSubscribeList_EventArgs (page is 1-based). */
    void requestSubscribeList(long uid, int page, int size);

    /** Replies with ISubscribeClient_onQuerySubscribeNumResult_EventArgs. */
    void querySubscribeNum(long uid);

    /** Replies with IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs. */
    void queryBookAnchorLivingNumReq(long uid);

    /** Unfollows for the logged-in user; replies with ISubscribeClient_onUnSubscribeResult_EventArgs. */
    void unSubscribe(long anchorUid);

    /** Replies with IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs (page is 1-based). */
    void queryAttentionFriendListInfoReq(long uid, int page, int size);
}
