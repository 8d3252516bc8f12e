/*
 * Holds one row of stock-in list data as mutable string fields, each defaulting to empty, and
 * @Parcelize makes it Parcelable for passing between Android components; a computed property turns
 * the type code into a display label.
 */
package com.weldario.basemodule.model.stock_model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * @Description: 入库管理列表数据
 */
@Parcelize
class StockInListModel(
    //登记件数
    var actualInCount: String = "",
    //登记吨数
    var actualInTonnage: String = "",
    //创建时间
    var createdTime: String = "",
    //库区名称
    var managementType: String = "",
    //计划件数
    var planInCount: String = "",
    //计划吨数
    var planInTonnage: String = "",
    //货类
    var productName: String = "",
    //关联单号
    var relevanceCode: String = "",
    //状态
    var state: String = "",
    //入库单号
    var stockInCode: String = "",
    //主键ID
    var stockInId: String = "",
    //入库单类型
    var stockInType: String = "",
    //车牌号
    var vehicleNumber: String = "",
    //仓库名称
    var warehouseName: String = ""
) : Parcelable {
    /**
     * 入库单类型：1采购入库，2退货入库，3移库入库
     */
    val stockInTypeText: String
        get() {
            // Matches the code string exactly, so "1" gives 采购入库, while the empty default or any
            // unlisted code such as "4" falls through to 其它.
            return when (stockInType) {
                "1" -> "采购入库"
                "2" -> "退货入库"
                "3" -> "移库入库"
                else -> "其它"
            }
        }

}
