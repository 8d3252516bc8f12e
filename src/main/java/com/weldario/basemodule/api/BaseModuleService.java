package com.weldario.basemodule.api;

import com.weldario.basemodule.http.api.HttpResult;
import com.weldario.basemodule.model.UploadImageModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface BaseModuleService {


    /**
     * 下载文件
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String path);


    /**
     * 获取验证码
     *
     * @param params mobile 手机号 ，String
     *               platform ，String
     *               type 验证类型 ，String
     *               version ，String
     *               pictureVerificationCode 图形验证码 ，String
     *               uuid ，String
     */
    @Headers("Content-Type: application/json")
    @POST("api/user/getVerificationCode")
    Observable<HttpResult<String>> getCode(@Body HashMap<String, String> params);

    /**
     * 校验验证码
     *
     * @param params mobile 手机号 ，String
     *               smsCode 短信验证码 ，String
     *               verificationType 验证类型 ，String
     *               source ，String
     */
    @Headers("Content-Type: application/json")
    @POST("api/user/checkVerificationCode")
    Observable<HttpResult<String>> checkVerificationCode(@Body HashMap<String, String> params);


    /**
     * 批量上传文件
     */
    @Multipart
    @POST("api/uploadFile/uploadFileImage")
    Observable<HttpResult<List<UploadImageModel>>> uploadImages(@Part List<MultipartBody.Part> params);
}
