/*
 * Declares the login and password-recovery calls, each a JSON POST whose reply comes wrapped in
 * HttpResult; build it through RetroAPIFactory.create after init has run.
 */
package com.weldario.basemodule.http.api;

import com.weldario.basemodule.model.login_model.PasswordPrepareModel;
import com.weldario.basemodule.model.login_model.UserInfo;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginService {
    @Headers("Content-Type: application/json")
    @POST("api/user/findPasswordPrepare")
    Observable<HttpResult<PasswordPrepareModel>> findPasswordPrepare(@Body HashMap<String, Object> params);

    @Headers("Content-Type: application/json")
    @POST("api/user/findPassword")
    Observable<HttpResult<Object>> findPassword(@Body HashMap<String, Object> params);

    @Headers("Content-Type: application/json")
    @POST("api/user/login")
    Observable<HttpResult<UserInfo>> login(@Body HashMap<String, String> params);

    /**
     * getCode and getVerificationCode post to the same endpoint. They differ only in the map's
     * value type and in whether the reply's data is read as a String or left as a Gson-parsed
     * Object.
     */
    @Headers("Content-Type: application/json")
    @POST("api/user/getVerificationCode")
    Observable<HttpResult<String>> getCode(@Body HashMap<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("api/user/getVerificationCode")
    Observable<HttpResult<Object>> getVerificationCode(@Body HashMap<String, Object> params);
}
