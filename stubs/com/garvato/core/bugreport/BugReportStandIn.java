// Stand-in for the host app's bug-report server: keeps every report received and answers later,
// from the main looper, with ISuggestClient_onSendFeedback_EventArgs on RxBus.
package com.garvato.core.bugreport;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BugReportStandIn implements IBugReport {

    /** One report as logUpLoadBugReport received it; paths is a copy taken at that moment. */
    public static final class Report {
        public final String message;
        public final String time;
        public final List<String> paths;

        public Report(String message, String time, List<String> paths) {
            this.message = message;
            this.time = time;
            this.paths = Collections.unmodifiableList(new ArrayList<>(paths));
        }

        @Override
        public String toString() {
            return "Report{message=" + message + ", time=" + time + ", paths=" + paths + "}";
        }
    }

    /** Every report received, in order. */
    public final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());

    @Override
    public void logUpLoadBugReport(String message, String time, ArrayList<String> paths) {
        reports.add(new Report(message, time, paths == null ? Collections.<String>emptyList() : paths));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(new ISuggestClient_onSendFeedback_EventArgs());
            }
        });
    }
}
