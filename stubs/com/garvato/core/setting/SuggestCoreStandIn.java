// Stand-in for the host app's feedback server: the classify list that the host's part fills, and
// every feedback received; replies come later, from the main looper, as events on RxBus.
package com.garvato.core.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.event.ISuggestClient_onFeedbackClassify_EventArgs;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the classifies given to addClassify and every feedback sent; getFeedbackClassify copies
 * the classifies on the main looper, posts that copy on RxBus and keeps it as what
 * getOnFeedbackClassify returns until the next reply. sendNewLogUploadFeedback records at once,
 * then posts an argument-free event later; both ignore their context.
 */
public class SuggestCoreStandIn implements ISuggestCore, ISuggestCoreEx {

    /** One feedback as sendNewLogUploadFeedback received it. */
    public static final class Feedback {
        public final String time;
        public final String extra;
        public final String content;
        public final String appId;
        public final String contact;
        public final String imagePath;

        public Feedback(String time, String extra, String content, String appId, String contact, String imagePath) {
            this.time = time;
            this.extra = extra;
            this.content = content;
            this.appId = appId;
            this.contact = contact;
            this.imagePath = imagePath;
        }

        @Override
        public String toString() {
            return "Feedback{time=" + time + ", content=" + content + ", appId=" + appId
                    + ", contact=" + contact + ", imagePath=" + imagePath + "}";
        }
    }

    /** Every feedback received, in order. */
    public final List<Feedback> feedbacks = Collections.synchronizedList(new ArrayList<Feedback>());

    private final List<SuggestClassify> mClassifies = new ArrayList<>();
    private ArrayList<SuggestClassify> mLastClassifies = new ArrayList<>();
    private SuggestClassify mCurrent;

    // ---- filled by the host's part or a test ----

    public synchronized void addClassify(SuggestClassify classify) {
        mClassifies.add(classify);
    }

    public synchronized void clearClassifies() {
        mClassifies.clear();
    }

    // ---- ISuggestCore ----

    @Override
    public void getFeedbackClassify(Context context) {
        later(new Runnable() {
            @Override
            public void run() {
                ArrayList<SuggestClassify> reply;
                synchronized (SuggestCoreStandIn.this) {
                    mLastClassifies = new ArrayList<>(mClassifies);
                    reply = new ArrayList<>(mLastClassifies);
                }
                RxBus.getDefault().post(new ISuggestClient_onFeedbackClassify_EventArgs(reply));
            }
        });
    }

    @Override
    public synchronized ArrayList<SuggestClassify> getOnFeedbackClassify() {
        return new ArrayList<>(mLastClassifies);
    }

    @Override
    public synchronized void setCurrentSuggestClassify(SuggestClassify suggestClassify) {
        mCurrent = suggestClassify;
    }

    @Override
    public synchronized SuggestClassify getCurrentSuggestClassify() {
        return mCurrent;
    }

    // ---- ISuggestCoreEx ----

    @Override
    public void sendNewLogUploadFeedback(Context context, String time, String extra, String content,
                                         String appId, String contact, String imagePath) {
        feedbacks.add(new Feedback(time, extra, content, appId, contact, imagePath));
        later(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(new ISuggestClient_onSendFeedback_EventArgs());
            }
        });
    }

    private static void later(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
