// Stand-in for the host app's feedback upload: sends one feedback with its log time, text,
// contact and photo.
package com.garvato.core.setting;

import android.content.Context;

public interface ISuggestCoreEx {

    /**
     * Sends one feedback; the reply is ISuggestClient_onSendFeedback_EventArgs, later.
     *
     * @param time    "yyyy-MM-dd HH:mm:ss", the time the problem was seen
     * @param extra   an extra field the plug-in leaves empty
     * @param content the '#'-separated message
     */
    void sendNewLogUploadFeedback(Context context, String time, String extra, String content,
                                  String appId, String contact, String imagePath);
}
