/*
 * One eagerly created shared instance wraps the Retrofit service; each method builds a request and
 * returns the service's Observable unchanged. The code and check-code calls collect String
 * parameters through HttpParam and send them as a JSON body. The upload builds a multipart form
 * from a token field plus one part per file path, then hands its parts to the service. The version
 * name and token are read from the application instance on each call, not cached.
 */
package com.weldario.basemodule.api;

import com.weldario.basemodule.BaseApplication;
import com.weldario.basemodule.http.HttpParam;
import com.weldario.basemodule.http.api.HttpResult;
import com.weldario.basemodule.http.api.RetroAPIFactory;
import com.weldario.basemodule.model.UploadImageModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class BaseModuleApi {
    private final BaseModuleService mBaseModuleService = RetroAPIFactory.create(BaseModuleService.class);
    /**
     * Built during class initialisation, so the service proxy is created the first time this class
     * is used.
     */
    private static BaseModuleApi sBaseModuleApi = new BaseModuleApi();

    public static BaseModuleApi getInstance() {
        return sBaseModuleApi;
    }

    /**
     * The platform field is sent as the fixed value "2"; the other values are passed as given.
     */
    public Observable<HttpResult<String>> getCode(String mobile, String type, String pictureVerificationCode, String uuid) {
        HashMap<String, String> params = HttpParam.createParams(true)
                .putParam("mobile", mobile)
                .putParam("platform", "2")
                .putParam("type", type)
                .putParam("version", BaseApplication.getInstance().getVersionName())
                .putParam("pictureVerificationCode", pictureVerificationCode)
                .putParam("uuid", uuid)
                .end();
        return mBaseModuleService.getCode(params);
    }

    public Observable<HttpResult<String>> checkVerificationCode(String mobile, String smsCode, String verificationType, String source) {
        HashMap<String, String> params = HttpParam.createParams(true)
                .putParam("mobile", mobile)
                .putParam("smsCode", smsCode)
                .putParam("verificationType", verificationType)
                .putParam("source", source)
                .end();
        return mBaseModuleService.checkVerificationCode(params);
    }

    public Observable<ResponseBody> downloadFile(String url) {
        return mBaseModuleService.downloadFile(url);
    }

    /**
     * Two paths give three parts: the token field, then two parts named "file", each with a fixed
     * multipart/form-data media type. An empty list sends only the token, and paths are not
     * checked for existence here.
     */
    public Observable<HttpResult<List<UploadImageModel>>> uploadFiles(List<String> filePaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", BaseApplication.getInstance().getToken());
        for (int i = 0; i < filePaths.size(); i++) {
            //1.创建文件
            File file = new File(filePaths.get(i));
            //2.创建RequestBody封装file
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //3.添加到multipartBody.Builder中，包含文件名
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        //4.创建出MultipartBody，并解析parts
        List<MultipartBody.Part> parts = builder.build().parts();
        // Only the parts are passed on, because the service method is annotated @Multipart and
        // Retrofit builds its own multipart body around them.
        return mBaseModuleService.uploadImages(parts);
    }
}
