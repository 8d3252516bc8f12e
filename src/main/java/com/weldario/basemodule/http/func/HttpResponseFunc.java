/*
 * Matches onErrorResumeNext: each upstream error goes through ExceptionEngine and comes back out
 * as an error, never as data.
 */
package com.weldario.basemodule.http.func;

import com.weldario.basemodule.http.ExceptionEngine;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/** Maps every error through ExceptionEngine. */
public class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) {
        return Observable.error(ExceptionEngine.handleException(throwable));
    }
}
