// Stand-in for the host app's feedback classify (first level): its name, placeholder, tips and
// second-level items.
package com.garvato.core.setting;

import java.util.ArrayList;
import java.util.List;

public class SuggestClassify {

    private final String mSuperClassify;
    private final String mPlaceholder;
    private final String mSuperMessageTips;
    private final List<SuggestInfo> mClassify;

    /** classify may be null or empty: the classify then has no second-level items. */
    public SuggestClassify(String superClassify, String placeholder, String superMessageTips,
                           List<SuggestInfo> classify) {
        mSuperClassify = superClassify;
        mPlaceholder = placeholder;
        mSuperMessageTips = superMessageTips;
        mClassify = classify == null ? new ArrayList<SuggestInfo>() : new ArrayList<>(classify);
    }

    public String getSuperClassify() {
        return mSuperClassify;
    }

    public String getPlaceholder() {
        return mPlaceholder;
    }

    public String getSuperMessageTips() {
        return mSuperMessageTips;
    }

    public List<SuggestInfo> getmClassify() {
        return mClassify;
    }

    @Override
    public String toString() {
        return "SuggestClassify{" + mSuperClassify + ", items=" + mClassify + "}";
    }
}
