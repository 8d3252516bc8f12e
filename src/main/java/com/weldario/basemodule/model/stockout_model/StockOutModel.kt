/*
 * Holds one stock-out order as string fields and turns its two coded fields, stockOutType and
 * stockOutWay, into Chinese display labels. Every field defaults to an empty string, so an empty
 * model can be built.
 */
package com.weldario.basemodule.model.stockout_model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StockOutModel(
    /**实际出库件数*/
    var actualOutTotalCount :String = "",
    /**实际出库吨数*/
    var actualOutTotalTonne :String = "",
    /**创建时间*/
    var createdTime:String = "",
    /**id*/
    var id:String = "",
    /**计量类型*/
    var managementType :String = "",
    /**计划总件数*/
    var planOutTotalCount :String = "",
    /**计划总吨数*/
    var planOutTotalTonne :String = "",
    /**商品名称*/
    var productName :String = "",
    /**关联单号*/
    var relevanceCode :String = "",
    /**出库单状态*/
    var state:String = "",
    /**出库单code*/
    var stockOutCode:String = "",
    /**出库时间*/
    var stockOutTime:String = "",
    /**出库类型 1：销售出库 2：移库出库 其他值：其它*/
    var stockOutType:String = "",
    /**出库单类型 1：带托 2：散装*/
    var stockOutWay:String = "",
    /**车牌号 */
    var vehicleNumber:String = "",
    /**仓库名称*/
    var warehouseName:String = "",
    /**仓库id*/
    var warehouseId:String = ""

):Parcelable {
    fun getStockOutTypeText():String{
        var stockOutTypeText = ""

        // Only "1" and "2" map to named labels; any other code, including an unset field, gives
        // 其它.
        when(stockOutType){
            "1"->stockOutTypeText = "销售出库"
            "2"->stockOutTypeText = "移库出库"
            else->stockOutTypeText = "其它"
        }
        return stockOutTypeText
    }

    fun getStockOutWayText():String{
        var stockOutWayText = ""
        // Only "2" gives 散装; every other value, including the default, gives 带托, so the label is
        // never empty.
        if (stockOutWay == "2") {
            stockOutWayText = "散装"
        }else{
            stockOutWayText = "带托"
        }
        return stockOutWayText
    }

}
