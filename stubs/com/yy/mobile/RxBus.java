// Stand-in for the host app's event bus: one RxJava 2 subject per bus; sync subscribers get an
// event on the posting thread, the others later on the main looper.
package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> mSubject = PublishSubject.create().toSerialized();
    private final Scheduler mMainScheduler = new MainLooperScheduler();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public static RxBus create(int type, String name) {
        return new RxBus();
    }

    public void post(Object event) {
        mSubject.onNext(event);
    }

    public <T> Observable<T> register(Class<T> eventType, boolean keepAlive) {
        return register(eventType, keepAlive, false);
    }

    public <T> Observable<T> register(Class<T> eventType, boolean keepAlive, boolean sync) {
        Observable<T> events = mSubject.ofType(eventType);
        // Each event is posted to the main looper on its own, so a dropped task loses only that
        // event and never stalls the subscriber.
        return sync ? events : events.delay(0, TimeUnit.MILLISECONDS, mMainScheduler);
    }

    private static final class MainLooperScheduler extends Scheduler {

        private final Handler mHandler = new Handler(Looper.getMainLooper());

        @Override
        public Worker createWorker() {
            return new Worker() {
                private volatile boolean mDisposed;

                @Override
                public Disposable schedule(final Runnable run, long delay, TimeUnit unit) {
                    final Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            if (!mDisposed) {
                                run.run();
                            }
                        }
                    };
                    mHandler.postDelayed(task, unit.toMillis(delay));
                    return Disposables.fromRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.removeCallbacks(task);
                        }
                    });
                }

                @Override
                public void dispose() {
                    mDisposed = true;
                }

                @Override
                public boolean isDisposed() {
                    return mDisposed;
                }
            };
        }
    }
}
