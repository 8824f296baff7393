// Stand-in for the host's feedback classify list reply (event args posted on the bus).
package com.yy.mobile.event;

import com.garvato.core.setting.SuggestClassify;
import java.util.ArrayList;

public class ISuggestClient_onFeedbackClassify_EventArgs {

    private final ArrayList<SuggestClassify> suggestClassifies;

    public ISuggestClient_onFeedbackClassify_EventArgs(ArrayList<SuggestClassify> suggestClassifies) {
        this.suggestClassifies = suggestClassifies;
    }

    public ArrayList<SuggestClassify> getSuggestClassifies() {
        return suggestClassifies;
    }
}
