// Stand-in for the host app's follow server: per uid, the followed anchors and followed friends in
// memory; every request is answered later, from a task on the main looper, as an event on RxBus.
package com.garvato.core.subscribe;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onGetSubscribeList_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onQuerySubscribeNumResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;

public class SubscribeCoreStandIn implements ISubscribeCore {

    private final Map<Long, List<SubscribeInfo>> mSubscriptions = new HashMap<>();
    private final Map<Long, List<AttentionFriendInfo>> mFriends = new HashMap<>();

    // ---- filled by the host's part or a test ----

    /** Adds an anchor that uid follows; an entry with the same anchor uid is replaced in place. */
    public synchronized void addSubscription(long uid, SubscribeInfo info) {
        replaceOrAdd(listOf(mSubscriptions, uid), info, entry -> entry.uid);
    }

    /** Adds a friend that uid follows; an entry with the same friend uid is replaced in place. */
    public synchronized void addAttentionFriend(long uid, AttentionFriendInfo info) {
        replaceOrAdd(listOf(mFriends, uid), info, entry -> entry.uid);
    }

    /** A copy of the anchors uid follows now, in order. */
    public synchronized List<SubscribeInfo> getSubscriptions(long uid) {
        return new ArrayList<>(listOf(mSubscriptions, uid));
    }

    /** A copy of the friends uid follows now, in order. */
    public synchronized List<AttentionFriendInfo> getAttentionFriends(long uid) {
        return new ArrayList<>(listOf(mFriends, uid));
    }

    public synchronized void clear() {
        mSubscriptions.clear();
        mFriends.clear();
    }

    // ---- requests ----

    @Override
    public void requestSubscribeList(final long uid, final int page, final int size) {
        later(new Runnable() {
            @Override
            public void run() {
                List<SubscribeInfo> pageList;
                boolean isLastPage;
                synchronized (SubscribeCoreStandIn.this) {
                    List<SubscribeInfo> all = listOf(mSubscriptions, uid);
                    int[] range = pageRange(all.size(), page, size);
                    pageList = new ArrayList<>(all.subList(range[0], range[1]));
                    isLastPage = range[1] >= all.size();
                }
                RxBus.getDefault().post(new ISubscribeClient_onGetSubscribeList_EventArgs(uid, pageList, isLastPage));
            }
        });
    }

    @Override
    public void querySubscribeNum(final long uid) {
        later(new Runnable() {
            @Override
            public void run() {
                long count;
                synchronized (SubscribeCoreStandIn.this) {
                    count = listOf(mSubscriptions, uid).size();
                }
                RxBus.getDefault().post(new ISubscribeClient_onQuerySubscribeNumResult_EventArgs(uid, count));
            }
        });
    }

    @Override
    public void queryBookAnchorLivingNumReq(final long uid) {
        later(new Runnable() {
            @Override
            public void run() {
                long living = 0;
                synchronized (SubscribeCoreStandIn.this) {
                    for (SubscribeInfo info : listOf(mSubscriptions, uid)) {
                        if (info.isLiving) {
                            living++;
                        }
                    }
                }
                RxBus.getDefault().post(new IAttentionFriendClient_onQueryBookAnchorLivingNumResult_EventArgs(uid, living));
            }
        });
    }

    /**
     * Unfollows anchorUid for the user logged in when the request is made: it leaves that user's
     * followed anchors and followed friends; success only if it was in one of them.
     */
    @Override
    public void unSubscribe(final long anchorUid) {
        final long loginUid = LoginUtil.getUid();
        later(new Runnable() {
            @Override
            public void run() {
                boolean removed;
                synchronized (SubscribeCoreStandIn.this) {
                    boolean fromAnchors = listOf(mSubscriptions, loginUid).removeIf(info -> info.uid == anchorUid);
                    boolean fromFriends = listOf(mFriends, loginUid).removeIf(info -> info.uid == anchorUid);
                    removed = fromAnchors || fromFriends;
                }
                RxBus.getDefault().post(new ISubscribeClient_onUnSubscribeResult_EventArgs(anchorUid, removed));
            }
        });
    }

    /** Replies with that page of uid's followed friends; size in the reply is the requested page size. */
    @Override
    public void queryAttentionFriendListInfoReq(final long uid, final int page, final int size) {
        later(new Runnable() {
            @Override
            public void run() {
                List<AttentionFriendInfo> pageList;
                boolean isLastPage;
                synchronized (SubscribeCoreStandIn.this) {
                    List<AttentionFriendInfo> all = listOf(mFriends, uid);
                    int[] range = pageRange(all.size(), page, size);
                    pageList = new ArrayList<>(all.subList(range[0], range[1]));
                    isLastPage = range[1] >= all.size();
                }
                RxBus.getDefault().post(new IAttentionFriendClient_onQueryAttentionFriendListInfoResult_EventArgs(
                        uid, pageList, isLastPage));
            }
        });
    }

    // ---- helpers ----

    private static <T> List<T> listOf(Map<Long, List<T>> map, long uid) {
        List<T> list = map.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            map.put(uid, list);
        }
        return list;
    }

    /** Puts info in place of the entry with the same uid, else at the end. */
    private static <T> void replaceOrAdd(List<T> list, T info, ToLongFunction<T> uidOf) {
        for (int i = 0; i < list.size(); i++) {
            if (uidOf.applyAsLong(list.get(i)) == uidOf.applyAsLong(info)) {
                list.set(i, info);
                return;
            }
        }
        list.add(info);
    }

    /** [from, to) of a 1-based page; a page before the first or a size below 1 is empty. */
    private static int[] pageRange(int total, int page, int size) {
        if (page < 1 || size < 1) {
            return new int[] {0, 0};
        }
        long from = (long) (page - 1) * size;
        if (from >= total) {
            return new int[] {total, total};
        }
        long to = Math.min(from + size, total);
        return new int[] {(int) from, (int) to};
    }

    private static void later(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
