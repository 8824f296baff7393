// Stand-in for the host's ent server, in-process: answers the big-customer query (9601/3) with
// 9601/4 for the logged-in uid, from a table the host's part or a test fills.
package com.garvato.core.ent;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.util.HashMap;
import java.util.Map;

public final class EntServerStandIn {
    private static final Uint32 BIG_CUSTOMER_MAX = new Uint32(9601);
    private static final Uint32 BIG_CUSTOMER_REQ = new Uint32(3);
    private static final Uint32 BIG_CUSTOMER_RSP = new Uint32(4);

    /** uid -> {vipLevel, isPersonalCenter, isShowNew, isShowRedSpot} (flags as 0/1). */
    private static final Map<Long, int[]> BIG_CUSTOMERS = new HashMap<>();

    private EntServerStandIn() {
    }

    /** Sets (or replaces) uid's big-customer record. */
    public static synchronized void putBigCustomer(long uid, int vipLevel, boolean isPersonalCenter,
                                                   boolean isShowNew, boolean isShowRedSpot) {
        BIG_CUSTOMERS.put(uid, new int[]{vipLevel, isPersonalCenter ? 1 : 0, isShowNew ? 1 : 0, isShowRedSpot ? 1 : 0});
    }

    public static synchronized void clear() {
        BIG_CUSTOMERS.clear();
    }

    /** A reply's type pair and marshalled body. */
    static final class Reply {
        final Uint32 maxType;
        final Uint32 minType;
        final byte[] body;

        Reply(Uint32 maxType, Uint32 minType, byte[] body) {
            this.maxType = maxType;
            this.minType = minType;
            this.body = body;
        }
    }

    /** Answers one request; throws IllegalStateException (its message tells why) when it cannot. */
    static synchronized Reply answer(Uint32 max, Uint32 min, byte[] body) {
        if (BIG_CUSTOMER_MAX.equals(max) && BIG_CUSTOMER_REQ.equals(min)) {
            return answerBigCustomer(body);
        }
        throw new IllegalStateException("no handler for request type " + max + "/" + min);
    }

    private static Reply answerBigCustomer(byte[] body) {
        // The request is one map<string,string> (extendInfo); nothing in it changes the answer.
        UnmarshalContainer.unmarshalMapStringString(new Unpack(body), new HashMap<String, String>());
        if (!LoginUtil.isLogined()) {
            throw new IllegalStateException("no big-customer record: not logged in");
        }
        long uid = LoginUtil.getUid();
        int[] record = BIG_CUSTOMERS.get(uid);
        if (record == null) {
            throw new IllegalStateException("no big-customer record for uid " + uid);
        }
        Pack pack = new Pack();
        pack.push(new Uint32(uid));
        for (int value : record) {
            pack.push(new Uint32(value));
        }
        MarshalContainer.marshalMapStringString(pack, new HashMap<String, String>());
        return new Reply(BIG_CUSTOMER_MAX, BIG_CUSTOMER_RSP, pack.toBytes());
    }
}
