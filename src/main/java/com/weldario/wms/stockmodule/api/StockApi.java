/*
 * Wraps the stock-in and stock-out HTTP calls behind one shared instance that presenters use. Each
 * method builds a parameter map, hands it to the matching StockService call and returns that
 * call's Observable unchanged. Detail calls send a single document id. List calls send a page
 * number plus the fixed page size. Nothing is sent until a caller subscribes to the returned
 * Observable.
 */
package com.weldario.wms.stockmodule.api;

import com.weldario.basemodule.base.PageInfo;
import com.weldario.basemodule.http.HttpParam;
import com.weldario.basemodule.http.HttpParamObj;
import com.weldario.basemodule.http.api.HttpResult;
import com.weldario.basemodule.http.api.RetroAPIFactory;
import com.weldario.basemodule.model.stock_model.StockInDetailModel;
import com.weldario.basemodule.model.stock_model.StockInListModel;
import com.weldario.basemodule.model.stockout_model.StockOutDetailModel;
import com.weldario.basemodule.model.stockout_model.StockOutModel;
import com.weldario.resmodule.constants.CommonConstants;

import io.reactivex.Observable;

import java.util.HashMap;

public class StockApi {

    /**
     * Eagerly created shared instance returned by getInstance; the constructor is public, so
     * separate instances can still be made.
     */
    private static StockApi stockApi = new StockApi();

    private final StockService stockService;

    public StockApi() {
        // Each StockApi gets its own service implementation from RetroAPIFactory, so the shared
        // instance keeps one for all calls.
        stockService = RetroAPIFactory.create(StockService.class);
    }

    public static StockApi getInstance() {
        return stockApi;
    }

    /**
     * 获取入库单据详情
     */
    public Observable<HttpResult<StockInDetailModel>> getStockInDetail(String warehouseStockInId) {
        // The detail endpoint takes a string-only map whose single key is the stock-in document
        // id; StockService sends it as the JSON request body.
        final HashMap<String, String> map = HttpParam.createParams()
                .putParam("warehouseStockInId", warehouseStockInId)
                .end();
        return stockService.getStockInDetail(map);
    }

    /**
     * 入库明细列表
     */
    public Observable<HttpResult<PageInfo<StockInListModel>>> getStockInList(int pageNum) {
        // Page size is fixed at CommonConstants.ROWS, and both values are sent as strings. For
        // example, page 2 sends pageNum "2" and pageSize "15".
        final HashMap<String, Object> map = HttpParamObj.createParams()
                .putParam("pageNum", String.valueOf(pageNum))
                .putParam("pageSize", String.valueOf(CommonConstants.ROWS))
                .end();
        return stockService.getStockInList(map);
    }

    /**
     * 获取出库单据详情
     */
    public Observable<HttpResult<StockOutDetailModel>> getStockOutDetail(String warehouseStockOutId) {
        // Mirrors getStockInDetail but keys the id as warehouseStockOutId for the stock-out
        // endpoint.
        final HashMap<String, String> map = HttpParam.createParams()
                .putParam("warehouseStockOutId", warehouseStockOutId)
                .end();
        return stockService.getStockOutDetail(map);
    }

    /**
     * Same paging rule as getStockInList: the caller's page number and the fixed
     * CommonConstants.ROWS size are both sent as strings.
     */
    public Observable<HttpResult<PageInfo<StockOutModel>>> getStockOutList(int pageNum) {
        final HashMap<String, Object> map = HttpParamObj.createParams()
                .putParam("pageNum", String.valueOf(pageNum))
                .putParam("pageSize", String.valueOf(CommonConstants.ROWS))
                .end();
        return stockService.getStockOutList(map);
    }
}
