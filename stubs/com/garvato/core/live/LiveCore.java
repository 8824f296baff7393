// Stand-in for the host app's live room entry: a join request is logged and remembered as the
// last join, which a test can read (the live room itself is the host's).
package com.garvato.core.live;

import android.content.Context;

import com.yy.mobile.util.log.MLog;

/**
 * Builds a join intent from a top and sub channel id plus optional src and token; joinChannel
 * ignores its context, only logs the four values and stores the intent in lastJoin, replacing any
 * earlier one.
 */
public final class LiveCore {

    private static final String TAG = "LiveCore";

    private LiveCore() {
    }

    public static class JoinChannelIntent {

        /** The last intent whose joinChannel ran, or null. */
        public static volatile JoinChannelIntent lastJoin;

        private final long mTopCid;
        private final long mSubCid;
        private final String mSrc;
        private final String mToken;

        private JoinChannelIntent(Builder builder) {
            mTopCid = builder.mTopCid;
            mSubCid = builder.mSubCid;
            mSrc = builder.mSrc;
            mToken = builder.mToken;
        }

        public static Builder instance(long topCid, long subCid) {
            return new Builder(topCid, subCid);
        }

        public void joinChannel(Context context) {
            MLog.info(TAG, "joinChannel top=" + mTopCid + " sub=" + mSubCid + " src=" + mSrc + " token=" + mToken);
            lastJoin = this;
        }

        public long getTopCid() {
            return mTopCid;
        }

        public long getSubCid() {
            return mSubCid;
        }

        public String getSrc() {
            return mSrc;
        }

        public String getToken() {
            return mToken;
        }

        @Override
        public String toString() {
            return "JoinChannelIntent{top=" + mTopCid + ", sub=" + mSubCid + ", src=" + mSrc + ", token=" + mToken + "}";
        }

        public static class Builder {
            private final long mTopCid;
            private final long mSubCid;
            private String mSrc;
            private String mToken;

            private Builder(long topCid, long subCid) {
                mTopCid = topCid;
                mSubCid = subCid;
            }

            public Builder src(String src) {
                mSrc = src;
                return this;
            }

            public Builder token(String token) {
                mToken = token;
                return this;
            }

            public JoinChannelIntent build() {
                return new JoinChannelIntent(this);
            }
        }
    }
}
