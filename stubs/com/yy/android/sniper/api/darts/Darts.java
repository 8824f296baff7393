// Stand-in for the host framework's darts entry: makes one core instance on first request.
package com.yy.android.sniper.api.darts;

public class Darts {

    private final boolean mLazyLoad;
    private final InnerClass mInnerClass;
    private Object mInstance;

    public Darts(boolean lazyLoad, InnerClass innerClass) {
        mLazyLoad = lazyLoad;
        mInnerClass = innerClass;
    }

    public synchronized Object getDartsInstance() {
        if (mInstance == null) {
            mInstance = mInnerClass.getImplInstance();
        }
        return mInstance;
    }

    public interface InnerClass {
        Object getImplInstance();
    }
}
