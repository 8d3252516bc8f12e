/*
 * Retrofit interface for two warehouse endpoints. Each POSTs a string map as the request body and
 * returns an Observable of HttpResult wrapping its model.
 */
package com.weldario.wms.inventorymodule.api

import com.weldario.basemodule.http.api.HttpResult
import com.weldario.basemodule.model.inventory_model.WarehouseDataOverviewResponseModel
import com.weldario.basemodule.model.inventory_model.WarehouseSelectListResponseModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface InventoryModuleService {
    /**
     * The header marks the body map as JSON for the POST.
     */
    @Headers("Content-Type: application/json")
    @POST("api/warehouse/getSelectWarehouseList")
    fun getSelectWarehouseList(@Body paramMap: HashMap<String, String>): Observable<HttpResult<List<WarehouseSelectListResponseModel>>>

    @Headers("Content-Type: application/json")
    @POST("api/warehouse/getWarehouseDataOverview")
    fun getWarehouseDataOverview(@Body paramMap: HashMap<String, String>): Observable<HttpResult<WarehouseDataOverviewResponseModel>>

}
