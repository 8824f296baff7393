// Stand-in for the host's kicked-off event (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

public class IAuthClient_onKickOff_EventArgs {
}
