package com.weldario.basemodule.model.stock_model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * @Description:出库单-出库明细-包装件列表列表数据
 */
@Parcelize
data class StockOutDetailItemModel(
    //实际出库件数
    var actualOutCount: String = "",
    //实际出库吨数
    var actualOutTonne: String = "",
    //计划出库吨数
    val planOutTonne: String = "",
    //出库明细包装件ID
    val stockOutItemId: String = "",
    //仓位id
    var warehouseLocationId: String = "",
    //仓位
    val warehouseLocationName: String = "",
    //实际出库件数--客户端保存
    val customerActualOutCount: String = "",
    //实际出库吨数--客户端保存
    val customerActualOutTonne: String = ""
) : Parcelable
