/*
 * Eagerly created singleton over one AppService made by RetroAPIFactory; getMineInfo forwards the
 * personal-info call with the parameters HttpParam builds when nothing is added between
 * createParams and end.
 */
package com.weldario.minemodule.api;

import com.weldario.basemodule.http.HttpParam;
import com.weldario.basemodule.http.api.AppService;
import com.weldario.basemodule.http.api.HttpResult;
import com.weldario.basemodule.http.api.RetroAPIFactory;
import com.weldario.basemodule.model.mine_model.MineInfoModel;

import io.reactivex.Observable;

public class MineApi {
    private static final MineApi instance = new MineApi();
    private final AppService appService = RetroAPIFactory.create(AppService.class);

    public static MineApi getInstance() {
        return instance;
    }

    /** 获取个人信息 */
    public Observable<HttpResult<MineInfoModel>> getMineInfo() {
        return appService.getMineInfo(HttpParam.createParams().end());
    }
}
