// Stand-in for the host app's event bus: one RxJava 2 subject per bus; sync subscribers get an
// event on the posting thread, the others later on the main looper.
package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private static final RxBus DEFAULT = new RxBus("default");

    private final String mName;
    private final Subject<Object> mSubject = PublishSubject.create().toSerialized();
    private final Scheduler mMainScheduler;

    private RxBus(String name) {
        mName = name;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mMainScheduler = Schedulers.from(mainHandler::post);
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public static RxBus create(int type, String name) {
        return new RxBus(name);
    }

    public void post(Object event) {
        mSubject.onNext(event);
    }

    public <T> Observable<T> register(Class<T> eventType, boolean keepAlive) {
        return register(eventType, keepAlive, false);
    }

    public <T> Observable<T> register(Class<T> eventType, boolean keepAlive, boolean sync) {
        Observable<T> events = mSubject.ofType(eventType);
        return sync ? events : events.observeOn(mMainScheduler);
    }

    @Override
    public String toString() {
        return "RxBus(" + mName + ")";
    }
}
