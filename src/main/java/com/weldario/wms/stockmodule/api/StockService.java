/*
 * Declares the four POST endpoints for stock-in and stock-out documents, each sending its map
 * parameter as a JSON body. Every response is wrapped in HttpResult, and the list endpoints add a
 * PageInfo page around their items.
 */
package com.weldario.wms.stockmodule.api;

import com.weldario.basemodule.base.PageInfo;
import com.weldario.basemodule.http.api.HttpResult;
import com.weldario.basemodule.model.stock_model.StockInDetailModel;
import com.weldario.basemodule.model.stock_model.StockInListModel;
import com.weldario.basemodule.model.stockout_model.StockOutDetailModel;
import com.weldario.basemodule.model.stockout_model.StockOutModel;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface StockService {

    /**
     * Returns one stock-in document; the body map must carry the document id built by StockApi.
     */
    @POST("api/customerStockIn/appGetWarehouseStockIn")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<StockInDetailModel>> getStockInDetail(@Body HashMap<String, String> param);

    /**
     * Paged search of stock-in documents; the Object-valued map holds pageNum and pageSize.
     */
    @POST("api/customerStockIn/appSearchWarehouseStockIn")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageInfo<StockInListModel>>> getStockInList(@Body HashMap<String, Object> param);


    /**
     * Stock-out counterpart of getStockInDetail, keyed by the stock-out id.
     */
    @POST("api/customerStockOut/appGetWarehouseStockOut")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<StockOutDetailModel>> getStockOutDetail(@Body HashMap<String, String> param);

    /**
     * Paged search of stock-out documents, using the same paging keys as the stock-in list.
     */
    @POST("api/customerStockOut/appSearchWarehouseStockOut")
    @Headers("Content-Type: application/json")
    Observable<HttpResult<PageInfo<StockOutModel>>> getStockOutList(@Body HashMap<String, Object> param);
}
