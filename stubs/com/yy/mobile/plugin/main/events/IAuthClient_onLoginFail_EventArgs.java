// Stand-in for the host's sign-in failure event (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginFail_EventArgs {

    private final String err;
    private final int thirdType;

    public IAuthClient_onLoginFail_EventArgs(String err, int thirdType) {
        this.err = err;
        this.thirdType = thirdType;
    }

    public String getErr() {
        return err;
    }

    public int getThirdType() {
        return thirdType;
    }
}
