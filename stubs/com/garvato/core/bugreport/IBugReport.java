// Stand-in for the host app's bug-report upload: one report with its message, time and photos.
package com.garvato.core.bugreport;

import java.util.ArrayList;

public interface IBugReport {

    /** Sends one report; the reply is ISuggestClient_onSendFeedback_EventArgs, later. */
    void logUpLoadBugReport(String message, String time, ArrayList<String> paths);
}
