/*
 * Works like HttpParam but takes Object values, so a body can carry numbers, lists or nested maps.
 */
package com.weldario.basemodule.http;

import com.weldario.basemodule.BaseApplication;

import java.util.HashMap;

/** HttpParam for bodies whose values are not all strings. */
public class HttpParamObj {
    private final HashMap<String, Object> params = new HashMap<>();

    public static HttpParamObj createParams() {
        // The token comes from BaseApplication; when logged out it is null, and the "token" key
        // maps to null.
        return new HttpParamObj().putParam("token", BaseApplication.getInstance().getToken());
    }

    public static HttpParamObj createParams(boolean isPublic) {
        return isPublic ? new HttpParamObj() : createParams();
    }

    public HttpParamObj putParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public HashMap<String, Object> end() {
        // Returns a copy, so later putParam calls on this builder do not change a map already
        // handed out.
        return new HashMap<>(params);
    }
}
