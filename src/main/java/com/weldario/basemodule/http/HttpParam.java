package com.weldario.basemodule.http;

import com.weldario.basemodule.BaseApplication;

import java.util.HashMap;

/**
 * Builds a request body of String values. createParams() is for calls made when logged in and
 * carries the saved token; createParams(true) is for public calls and carries none.
 */
public class HttpParam {
    private final HashMap<String, String> params = new HashMap<>();

    public static HttpParam createParams() {
        return new HttpParam().putParam("token", BaseApplication.getInstance().getToken());
    }

    public static HttpParam createParams(boolean isPublic) {
        return isPublic ? new HttpParam() : createParams();
    }

    public HttpParam putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public HashMap<String, String> end() {
        return new HashMap<>(params);
    }
}
