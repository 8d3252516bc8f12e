/*
 * Wraps two stock-completion POSTs behind one shared instance. Each public method packs the id and
 * its list into a body map through HttpParamObj and returns the call's Observable, which sends
 * nothing until it is subscribed.
 */
package com.weldario.basemodule.http.api;

import com.weldario.basemodule.http.HttpParamObj;
import com.weldario.basemodule.model.MatchingGoodsInfoResponseModel;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** Completes an RFID stock-in (the tray codes read) or stock-out (the matched rows). */
public class RfidApi {
    private static final RfidApi instance = new RfidApi();
    /**
     * Built when the class is first loaded, through the static instance, so RetroAPIFactory.init
     * must have run before RfidApi is first touched; otherwise create is called on a null
     * Retrofit.
     */
    private final Service service = RetroAPIFactory.create(Service.class);

    public static RfidApi getInstance() {
        return instance;
    }

    public Observable<HttpResult<Object>> completeWarehouseStockIn(String id, ArrayList<String> trayCodes) {
        return service.completeWarehouseStockIn(HttpParamObj.createParams()
                .putParam("warehouseStockInId", id).putParam("trayCodeList", trayCodes).end());
    }

    public Observable<HttpResult<Object>> completeWarehouseStockOut(String id, ArrayList<MatchingGoodsInfoResponseModel> goods) {
        return service.completeWarehouseStockOut(HttpParamObj.createParams()
                .putParam("warehouseStockOutId", id).putParam("goodsList", goods).end());
    }

    interface Service {
        @Headers("Content-Type: application/json")
        @POST("api/customerStockIn/completeWarehouseStockIn")
        Observable<HttpResult<Object>> completeWarehouseStockIn(@Body HashMap<String, Object> params);

        @Headers("Content-Type: application/json")
        @POST("api/customerStockOut/completeWarehouseStockOut")
        Observable<HttpResult<Object>> completeWarehouseStockOut(@Body HashMap<String, Object> params);
    }
}
