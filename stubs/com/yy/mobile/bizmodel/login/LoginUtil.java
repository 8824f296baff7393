// Stand-in for the host app's sign-in: one login state; logging in or out sets it and posts the
// sign-in events on the default bus.
package com.yy.mobile.bizmodel.login;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;

public final class LoginUtil {

    private static volatile long sUid = 0;

    private LoginUtil() {
    }

    public static long getUid() {
        return sUid;
    }

    public static boolean isLogined() {
        return sUid != 0;
    }

    public static void login(long uid) {
        sUid = uid;
        RxBus.getDefault().post(new IAuthClient_onLoginSucceed_EventArgs(uid));
    }

    public static void logout() {
        sUid = 0;
        RxBus.getDefault().post(new IAuthClient_onLogout_EventArgs());
    }

    public static void kickOff() {
        sUid = 0;
        RxBus.getDefault().post(new IAuthClient_onKickOff_EventArgs());
    }
}
