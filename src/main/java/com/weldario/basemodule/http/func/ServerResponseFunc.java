package com.weldario.basemodule.http.func;

import com.weldario.basemodule.http.ServerException;
import com.weldario.basemodule.http.api.HttpResult;

import io.reactivex.functions.Function;

/**
 * A failure code becomes a ServerException; a success gives its data, or a placeholder when the
 * server sent none, so that onNext still runs.
 */
public class ServerResponseFunc<T> implements Function<HttpResult<T>, T> {
    @SuppressWarnings("unchecked")
    @Override
    public T apply(HttpResult<T> result) {
        if (result.getCode() != HttpResult.SUCCESS) {
            throw new ServerException(result.getCode(), result.getMsg());
        }
        return result.getData() != null ? result.getData() : (T) new Object();
    }
}
