// Stand-in for the host's sign-out event (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onLogout_EventArgs {
}
