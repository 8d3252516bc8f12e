package com.weldario.wms.inventorymodule.api

import com.weldario.basemodule.http.HttpParam
import com.weldario.basemodule.http.api.HttpResult
import com.weldario.basemodule.http.api.RetroAPIFactory
import com.weldario.basemodule.model.inventory_model.WarehouseDataOverviewResponseModel
import com.weldario.basemodule.model.inventory_model.WarehouseSelectListResponseModel

import io.reactivex.Observable

object InventoryModuleApi {

    /**
     * lazy defers building the Retrofit service until the first request, not when the object
     * loads.
     */
    private val mService by lazy { RetroAPIFactory.create(InventoryModuleService::class.java) }

    /**
     * Each read of this getter builds a new param map (the token only) and a new Observable. Nothing is
     * cached.
     */
    val selectWarehouseList: Observable<HttpResult<List<WarehouseSelectListResponseModel>>>
        get() {
            val paramMap = HttpParam.createParams().end()
            return mService.getSelectWarehouseList(paramMap)
        }

    fun getWarehouseDataOverview(warehouseId: String): Observable<HttpResult<WarehouseDataOverviewResponseModel>> {
        // warehouseId is the only parameter besides the token and is sent as given, even if empty.
        val paramMap = HttpParam.createParams().putParam("warehouseId", warehouseId).end()
        return mService.getWarehouseDataOverview(paramMap)
    }
}
