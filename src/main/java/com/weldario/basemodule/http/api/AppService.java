/*
 * Declares the app-level calls made through RetroAPIFactory's Retrofit. Each POST sends its map as
 * a JSON body and yields the server's HttpResult envelope, which ServerResponseFunc can unwrap to
 * the data or turn into a ServerException.
 */
package com.weldario.basemodule.http.api;

import com.weldario.basemodule.model.app_model.SplashPicModel;
import com.weldario.basemodule.model.app_model.WelcomeModel;
import com.weldario.basemodule.model.login_model.ConfigInfo;
import com.weldario.basemodule.model.mine_model.MineInfoModel;

import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AppService {
    @Headers("Content-Type: application/json")
    @POST("api/app/getStarTheFigure")
    Observable<HttpResult<WelcomeModel>> getStarTheFigure(@Body HashMap<String, String> params);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @Headers("Content-Type: application/json")
    @POST("api/user/getMineInfo")
    Observable<HttpResult<MineInfoModel>> getMineInfo(@Body HashMap<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("api/app/requestConfig")
    Observable<HttpResult<ConfigInfo>> requestConfig(@Body HashMap<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("api/app/requestSplashImg")
    Observable<HttpResult<SplashPicModel>> requestSplashImg(@Body HashMap<String, String> params);
}
