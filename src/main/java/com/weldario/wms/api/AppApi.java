/*
 * Wraps the AppService endpoints behind a shared instance. Each method builds a parameter map with
 * HttpParam, passes it to the matching service call and returns the Observable unchanged, so
 * subscribing, threading and error handling stay with the caller. The service is created once in
 * the constructor and reused by every request.
 */
package com.weldario.wms.api;

import com.weldario.basemodule.http.HttpParam;
import com.weldario.basemodule.http.api.AppService;
import com.weldario.basemodule.http.api.HttpResult;
import com.weldario.basemodule.http.api.RetroAPIFactory;
import com.weldario.basemodule.model.app_model.SplashPicModel;
import com.weldario.basemodule.model.app_model.WelcomeModel;
import com.weldario.basemodule.model.login_model.ConfigInfo;
import com.weldario.basemodule.model.mine_model.MineInfoModel;
import com.weldario.wms.constants.LoginConstants;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class AppApi {

    /**
     * Created eagerly when the class loads; the constructor stays public, so further instances
     * with their own service can still be made.
     */
    private static AppApi instance = new AppApi();
    private final AppService appService;

    public static AppApi getInstance() {
        return instance;
    }

    public AppApi() {
        appService = RetroAPIFactory.create(AppService.class);
    }


    /**
     * 获取星图
     */
    public Observable<HttpResult<WelcomeModel>> getStarTheFigure() {
        HashMap<String, String> maps = HttpParam
                .createParams(true)
                .putParam("token", "")
                .end();
        return appService.getStarTheFigure(maps);
    }

    /**
     * 请求省市
     */
    public Observable<ResponseBody> downloadFile(String url) {
        // The url is forwarded as is, with no parameter map, and the body comes back raw for the
        // caller to store.
        return appService.downloadFile(url);
    }

    /**
     * 获取个人信息
     */
    public Observable<HttpResult<MineInfoModel>> getMineInfo() {
        HashMap<String, String> map = HttpParam.createParams().end();
        return appService.getMineInfo(map);
    }

    /**
     * 接口参数配置
     */
    public Observable<HttpResult<ConfigInfo>> requestConfig(){
        // Builds the same map as requestSplashImg: the platform key with
        // LoginConstants.PLATFORM_VALUE.
        HashMap<String, String> maps = HttpParam
                .createParams(true)
                .putParam(LoginConstants.PLATFORM, LoginConstants.PLATFORM_VALUE)
                .end();
        return appService.requestConfig(maps);
    }

    /**
     * 请求启动图片
     */
    public Observable<HttpResult<SplashPicModel>> requestSplashImg(){
        HashMap<String, String> map = HttpParam
                .createParams(true)
                .putParam(LoginConstants.PLATFORM, LoginConstants.PLATFORM_VALUE)
                .end();
        return appService.requestSplashImg(map);
    }
}
