/*
 * Presenter base that holds its view until onDestroy and collects every subscription in one
 * CompositeDisposable. A server call is subscribed on io, observed on the main thread, unwrapped
 * by ServerResponseFunc and error-mapped by HttpResponseFunc before it reaches the observer. A map
 * from keys to observers lets a later request cancel the earlier one with the same key.
 */
package com.weldario.basemodule.base.baseImpl;

import com.weldario.basemodule.base.BasePresenter;
import com.weldario.basemodule.base.BaseView;
import com.weldario.basemodule.http.CommonObserver;
import com.weldario.basemodule.http.api.HttpResult;
import com.weldario.basemodule.http.func.HttpResponseFunc;
import com.weldario.basemodule.http.func.ServerResponseFunc;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a server call on io, unwraps its HttpResult on the main thread into the CommonObserver,
 * and disposes of every call in onDestroy.
 */
public abstract class BasePresenterImpl<V extends BaseView> implements BasePresenter {
    protected V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final Map<String, Disposable> mKeyed = new HashMap<>();

    public BasePresenterImpl(V view) {
        mView = view;
    }

    public <T> void addSubscription(Observable<HttpResult<T>> observable, CommonObserver<T> observer) {
        // observeOn comes before map, so ServerResponseFunc and HttpResponseFunc run on the main
        // thread. subscribeWith returns the observer itself, which is what gets stored.
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ServerResponseFunc<T>())
                .onErrorResumeNext(new HttpResponseFunc<T>())
                .subscribeWith(observer));
    }

    public void addSubscription(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public <T> void addSubscribe(Observable<HttpResult<T>> observable, CommonObserver<T> observer) {
        addSubscription(observable, observer);
    }

    /** With cancelPrevious, a call still running under the same key is disposed of first. */
    public <T> void addSubscribe(Observable<HttpResult<T>> observable, CommonObserver<T> observer, String key, boolean cancelPrevious) {
        // The observer is stored as the key's disposable even without cancelPrevious, so only the
        // latest observer of a key can be cancelled. For example, a second "list" call displaces
        // the first observer and disposes it when cancelPrevious is true; disposing one that has
        // already finished does nothing.
        Disposable previous = mKeyed.put(key, observer);
        if (cancelPrevious && previous != null) {
            previous.dispose();
        }
        addSubscription(observable, observer);
    }

    public <T> void subscribe(Observable<HttpResult<T>> observable, CommonObserver<T> observer) {
        addSubscription(observable, observer);
    }

    @Override
    public void onDestroy() {
        // Every subscription is disposed. With mView null, any code that still runs afterwards
        // must check the view before using it.
        mDisposables.clear();
        mView = null;
    }
}
