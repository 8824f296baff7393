// Stand-in for the host's feedback-sent event (event args posted on the bus).
package com.yy.mobile.plugin.main.events;

public class ISuggestClient_onSendFeedback_EventArgs {
}
