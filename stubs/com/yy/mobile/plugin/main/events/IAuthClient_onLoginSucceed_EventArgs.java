// Stand-in for the host's sign-in success event (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginSucceed_EventArgs {

    private final long uid;

    public IAuthClient_onLoginSucceed_EventArgs(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }
}
