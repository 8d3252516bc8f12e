/*
 * Process-wide event bus built on a PublishSubject. A subscriber receives only messages of its
 * class posted after it subscribed, and must dispose the returned Disposable itself.
 */
package com.weldario.basemodule.event;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Delivers a posted message, on the main thread, to the subscribers of its class. */
public class RxBus {
    private static final RxBus instance = new RxBus();
    /**
     * toSerialized lets post be called from several threads, merging the calls into one ordered
     * sequence.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstanceBus() {
        return instance;
    }

    public void post(Object msg) {
        bus.onNext(msg);
    }

    public <T> Disposable doSubscribe(Class<T> type, Consumer<T> onNext, Consumer<Throwable> onError) {
        // ofType also passes subclasses of type; delivery happens on the main thread whatever
        // thread posted.
        return bus.ofType(type).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
    }
}
