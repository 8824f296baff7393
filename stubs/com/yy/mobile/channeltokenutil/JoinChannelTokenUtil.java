// Stand-in for the host app's join-channel token: keeps a given token, else makes a new one.
package com.yy.mobile.channeltokenutil;

import java.util.UUID;

public final class JoinChannelTokenUtil {

    private JoinChannelTokenUtil() {
    }

    /** token itself when it is not empty, otherwise a new random one. */
    public static String createOrSetJoinChannelToken(String token) {
        if (token != null && !token.isEmpty()) {
            return token;
        }
        return UUID.randomUUID().toString();
    }
}
