/*
 * Holds one stock-in line item, and orders items so that those not yet stocked in
 * (isAlreadyStockIn other than "1") sort before those already stocked in.
 */
package com.weldario.basemodule.model.stockin_model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StockInDetailItemModel(
    val actualInCount:String="",//实际入库数量
    val itemId:String="",//产品Id
    var isAlreadyStockIn:String="",//是否已入库 1是
    val planInCount:String="",//计划入库数量
    val planInTonnage:String="",//计划入库吨数
    val stockInUnit:String="",//入库单位

):Parcelable, Comparable<StockInDetailItemModel> {
   override fun compareTo(other: StockInDetailItemModel):Int{
      // Items with the same stocked-in status compare equal, so a stable sort keeps their original
      // order within each group.
      if((isAlreadyStockIn == "1") == (other.isAlreadyStockIn == "1")) return 0
      if(other.isAlreadyStockIn == "1") return -1
      if(this.isAlreadyStockIn == "1") return 1
      return 1
   }
}
