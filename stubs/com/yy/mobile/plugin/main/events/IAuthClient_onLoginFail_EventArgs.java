// Stand-in for the host's sign-in failure event (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginFail_EventArgs {
}
