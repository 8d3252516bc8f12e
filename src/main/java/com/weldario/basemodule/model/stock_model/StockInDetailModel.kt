/*
 * Holds the detail of one stock-in record as a parcelable data object whose fields default to
 * empty strings or empty lists. It also turns the coded state and stock-in type into Chinese
 * display labels.
 */
package com.weldario.basemodule.model.stock_model

import android.os.Parcelable
import com.weldario.basemodule.model.ItemImageModel
import com.weldario.basemodule.model.stockin_model.StockInDetailItemModel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StockInDetailModel(
    var actualInCount: String = "",
    var actualInTonnage: String = "",
    var stockInBills: ArrayList<ItemImageModel> = arrayListOf(),
    var managementType: String = "",
    var planInCount: String = "",
    var planInTonnage: String = "",
    var productName: String = "",
    var relevanceCode: String = "",
    var remark: String = "",
    var state: String = "",//待入库 0 部分入库 1 已入库 2
    var stockInCode: String = "",
    var stockInItems: ArrayList<StockInDetailItemModel> = arrayListOf(),
    var stockInType: String = "",
    var stockOutInLogs: ArrayList<StockOutInLogtemModel> = arrayListOf(),
    var vehicleNumber: String = "",
    var warehouseLocationId: String = "",
    var warehouseLocationName: String = "",
    var warehouseName: String = "",
    var createdTime: String = "",
    var stockInTime: String = "",
    var upStreamCompanyName: String = ""
) : Parcelable {

    fun getStateText(): String {
        // Codes other than "0", "1" or "2", including the default empty string, give an empty
        // label.
        return when (state) {
            "0" -> "待入库"
            "1" -> "部分入库"
            "2" -> "已入库"
            else -> ""
        }
    }

    fun getStockInTypeText(): String {
        // Any code other than "1", "2" or "3", the empty default included, falls to the catch-all
        // label "其它".
        return when(stockInType) {
            "1" -> "采购入库"
            "2" -> "退货入库"
            "3" -> "移库入库"
            else -> "其它"
        }
    }

}
