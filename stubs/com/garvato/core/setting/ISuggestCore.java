// Stand-in for the host app's feedback service: the feedback classifies and the one chosen on the
// feedback page.
package com.garvato.core.setting;

import android.content.Context;

import java.util.ArrayList;

public interface ISuggestCore {

    /** Asks for the classify list; the reply is ISuggestClient_onFeedbackClassify_EventArgs, later. */
    void getFeedbackClassify(Context context);

    /** The list of the last reply (empty before any), never null. */
    ArrayList<SuggestClassify> getOnFeedbackClassify();

    void setCurrentSuggestClassify(SuggestClassify suggestClassify);

    SuggestClassify getCurrentSuggestClassify();
}
