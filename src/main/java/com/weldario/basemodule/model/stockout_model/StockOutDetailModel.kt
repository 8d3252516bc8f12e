/*
 * Holds one stock-out record as a Parcelable data class whose fields are strings or lists that all
 * default to empty, so it can be built with no arguments and passed between Android components.
 * Three computed getters turn the coded state, type and way fields into Chinese display labels.
 */
package com.weldario.basemodule.model.stockout_model

import android.os.Parcelable
import com.weldario.basemodule.model.ItemImageModel
import com.weldario.basemodule.model.stock_model.StockOutDetailItemModel
import com.weldario.basemodule.model.stock_model.StockOutInLogtemModel
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates parceling from the constructor properties only, so the getters below are
 * recomputed after unparceling.
 */
@Parcelize
data class StockOutDetailModel(
    var actualOutTotalCount: String = "",
    var actualOutTotalTonne: String = "",
    var fromCustomerCompanyId: String = "",
    var fromCustomerCompanyName: String = "",
    var id: String = "",
    var filePathList: ArrayList<ItemImageModel> = ArrayList(),
    var planOutTotalTonne: String = "",
    var productName: String = "",
    var relevanceCode: String = "",
    var remark: String = "",
    var state: String = "", // 0待出库 1部分出库 2已出库
    var stockOutCode: String = "",
    var stockOutInLogs: ArrayList<StockOutInLogtemModel> = ArrayList(),
    var stockOutItems: ArrayList<StockOutDetailItemModel> = ArrayList(),
    var stockOutType: String = "", // 1销售出库 2移库出库 其它
    var stockOutWay: String = "", // 2散装 其它带托
    var toCustomerCompanyContact: String = "",
    var toCustomerCompanyId: String = "",
    var toCustomerCompanyName: String = "",
    var vehicleNumber: String = "",
    var warehouseName: String = "",
    var createdTime: String = "",
    var stockOutTime: String = ""
) : Parcelable {

    /**
     * An unknown or empty state yields an empty label, unlike the two getters below.
     */
    val stateText: String
        get() = when (state) {
            "0" -> "待出库"
            "1" -> "部分出库"
            "2" -> "已出库"
            else -> ""
        }

    /**
     * Any code other than "1" or "2", including empty, shows 其它.
     */
    val stockOutTypeText: String
        get() = when (stockOutType) {
            "1" -> "销售出库"
            "2" -> "移库出库"
            else -> "其它"
        }

    /**
     * Only "2" counts as bulk; empty or any other value shows 带托.
     */
    val stockOutWayText: String
        get() = when (stockOutWay) {
            "2" -> "散装"
            else -> "带托"
        }

}
