/*
 * Builds request parameters for login, password recovery and verification-code requests, forwards
 * them to LoginService and returns the Observable for the caller to subscribe. Recovery takes two
 * calls: findPasswordPrepare sends the account and a verification code, and findPassword sends an
 * update token and the new password. Each method uses HttpParam for a String-valued map or
 * HttpParamObj for an Object-valued one, matching the service method it calls.
 */
package com.weldario.wms.api;

import com.weldario.basemodule.BaseApplication;
import com.weldario.basemodule.constants.VerificationCodeTypeEnum;
import com.weldario.basemodule.http.HttpParam;
import com.weldario.basemodule.http.HttpParamObj;
import com.weldario.basemodule.http.api.AppService;
import com.weldario.basemodule.http.api.HttpResult;
import com.weldario.basemodule.http.api.LoginService;
import com.weldario.basemodule.http.api.RetroAPIFactory;
import com.weldario.basemodule.model.login_model.PasswordPrepareModel;
import com.weldario.basemodule.model.login_model.UserInfo;
import com.weldario.wms.constants.LoginConstants;

import io.reactivex.Observable;

import java.util.HashMap;

public class LoginApi {

    /**
     * Eager shared instance; the public constructor still allows separate ones.
     */
    private static LoginApi mLoginApi = new LoginApi();
    private final AppService apiService;
    private final LoginService mineService;

    public static LoginApi getInstance() {
        return mLoginApi;
    }

    public LoginApi() {
        apiService = RetroAPIFactory.create(AppService.class);
        mineService = RetroAPIFactory.create(LoginService.class);
    }

    /**
     * 密码找回-准备
     */
    public Observable<HttpResult<PasswordPrepareModel>> findPasswordPrepare(String userAccount, String verificationCode) {
        // The key names must match what the service expects; the values are passed without any
        // validation here.
        HashMap<String, Object> maps = HttpParamObj
                .createParams(true)
                .putParam("userAccount", userAccount)
                .putParam("verificationCode", verificationCode)
                .end();
        return mineService.findPasswordPrepare(maps);
    }

    /**
     * 密码找回
     */
    public Observable<HttpResult<Object>> findPassword(String updatePasswordToken, String password) {
        HashMap<String, Object> maps = HttpParamObj
                .createParams(true)
                .putParam("password", password)
                .putParam("updatePasswordToken", updatePasswordToken)
                .end();
        return mineService.findPassword(maps);
    }


    /**
     * 登录
     */
    public Observable<HttpResult<UserInfo>> login(String userAccount, String password) {
        // Only the account and password are sent; LoginPresenter calls this and reuses userAccount
        // afterwards as the push alias.
        HashMap<String, String> maps = HttpParam
                .createParams(true)
                .putParam("userAccount", userAccount)
                .putParam("password", password)
                .end();
        return mineService.login(maps);
    }

    /**
     * 登陆验证码获取
     */
    public Observable<HttpResult<String>> getCode(String mobile) {
        // The version name is read on every call.
        HashMap<String, String> maps = HttpParam
                .createParams(true)
                .putParam("mobile", mobile)
                .putParam(LoginConstants.PLATFORM, LoginConstants.PLATFORM_VALUE)
                .putParam("type", LoginConstants.TYPE_PHONE_NUM_PWD_LOGIN)
                .putParam("version", BaseApplication.getInstance().getVersionName())
                .end();
        // Sends the fixed TYPE_PHONE_NUM_PWD_LOGIN type together with the platform and the
        // version.
        return mineService.getCode(maps);
    }


    /**
     * 获取验证码
     */
    public Observable<HttpResult<Object>> getVerificationCode(String mobile, VerificationCodeTypeEnum type) {
        // Uses the same keys as getCode, but the type comes from the enum through getType and the
        // map is Object-valued; type must be non-null because getType is called on it.
        HashMap<String, Object> maps = HttpParamObj
                .createParams(true)
                .putParam("mobile", mobile)
                .putParam(LoginConstants.PLATFORM, LoginConstants.PLATFORM_VALUE)
                .putParam("type", type.getType())
                .putParam("version", BaseApplication.getInstance().getVersionName())
                .end();
        return mineService.getVerificationCode(maps);
    }

}
