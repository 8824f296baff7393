// Stand-in for the host's sign-in cancel event (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLoginCancel_EventArgs {
}
