/*
 * Drives the start screen. requestConfig fetches the configuration and stores it with Hawk; when
 * the remote JSON version is newer than the stored one, it downloads the file at appJsonSrc and
 * saves it through ProvinceCityUtils. Both the error path and the end of a successful response
 * call getStarTheFigure, which passes its result or failure to the view. gotoLoginOrMain picks the
 * next screen from the stored user and token and closes this one.
 */
package com.weldario.wms.presenter;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.weldario.basemodule.BaseApplication;
import com.weldario.basemodule.constants.RouterConstants;
import com.weldario.basemodule.http.CommonObserver;
import com.weldario.basemodule.http.ExceptionEngine;
import com.weldario.basemodule.model.app_model.WelcomeModel;
import com.weldario.basemodule.model.login_model.ConfigInfo;
import com.weldario.basemodule.router.ReflectUtils;
import com.weldario.basemodule.utils.ProvinceCityUtils;
import com.weldario.wms.api.AppApi;
import com.weldario.wms.contract.WelcomeContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * 启动页
 */
public class WelcomePresenter extends WelcomeContract.Presenter {


    public WelcomePresenter(WelcomeContract.View mView) {
        super(mView);
    }

    /*模拟星图数据*/
    private WelcomeModel getStarTheFigureData() {
        // Fixed sample data: show time "6" and an empty skip link.
        WelcomeModel data = new WelcomeModel();
        data.setFigureShowTime("6");
        data.setStarTheFigure("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=527508931,873576955&fm=26&gp=0.jpg");
        data.setFigureSkipLinks("");
        return data;
    }

    @Override
    public void getStarTheFigure() {
        // Failure goes to requestFail and success to refreshUI; nothing is stored here.
        addSubscription(AppApi.getInstance().getStarTheFigure(), new CommonObserver<WelcomeModel>(mView.getContext(), false) {
            @Override
            public void onError(ExceptionEngine.ResponseThrowable e) {
                mView.requestFail();
            }

            @Override
            public void onNext(WelcomeModel data) {
                mView.refreshUI(data);
            }
        });
    }

    public void gotoLoginOrMain() {
        // Home needs both a stored user and a non-null token; if either is missing, the user goes
        // to the login route.
        if (BaseApplication.getInstance().getUserManager().getUser() != null
                && BaseApplication.getInstance().getToken() != null) {
            ReflectUtils.navigationToHome(mView.getContext(), 0);
        } else {
            ReflectUtils.startActivityWithName(mView.getContext(), RouterConstants.PATH_LOGIN);
        }
        // Finished on both branches, so the start screen does not stay behind the next one.
        mView.getContext().finish();
    }

    /**
     * 下载并更新省市区json文件
     */
    public void processDownLoad(String url) {
        // subscribeOn puts the download and the saveFile call in onNext on an io thread; the
        // Disposable is registered through addSubscription so the presenter tracks it.
        AppApi.getInstance().downloadFile(url).subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                ProvinceCityUtils.saveFile(responseBody);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*接口参数配置*/
    @Override
    public void requestConfig() {
        addSubscription(AppApi.getInstance().requestConfig(), new CommonObserver<ConfigInfo>(mView.getContext(), false) {
            @Override
            public void onError(ExceptionEngine.ResponseThrowable e) {
                // A failed config request still moves on to the start image.
                getStarTheFigure();
            }

            @Override
            public void onNext(ConfigInfo configInfo) {
                // Without a stored config, no comparison is made and nothing is downloaded; the
                // new config is only saved.
                ConfigInfo confInfoDb = Hawk.get("HAWK_CONFIG_KEY");
                if (null != confInfoDb) {
                    // An empty version counts as "0", and both versions must parse as decimal
                    // integers. E.g. stored "3" and remote "5" give 3 < 5, so needUpdate is set
                    // and appJsonSrc is downloaded if present; stored "5" and remote "5" skip the
                    // download.
                    String jsonVersionDb = TextUtils.isEmpty(confInfoDb.getAppJsonVersion()) ? "0" : confInfoDb.getAppJsonVersion();
                    String jsonVersionNet = TextUtils.isEmpty(configInfo.getAppJsonVersion()) ? "0" : configInfo.getAppJsonVersion();
                    if (Integer.parseInt(jsonVersionDb) < Integer.parseInt(jsonVersionNet)) {
                        configInfo.setNeedUpdate(true);
                        //需要更新
                        if (!TextUtils.isEmpty(configInfo.getAppJsonSrc())) {
                            processDownLoad(configInfo.getAppJsonSrc());
                        }
                    } else {
                        confInfoDb.setNeedUpdate(false);
                    }
                }
                // The remote config replaces the stored one on every success, so the next launch
                // compares against this version.
                Hawk.put("HAWK_CONFIG_KEY", configInfo);
                getStarTheFigure();
            }
        });
    }

}
