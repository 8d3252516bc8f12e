package com.weldario.basemodule.model.stock_model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StockOutInLogtemModel(
    val createdTime:String="",
    val stockInOutType:String="", //3:入库 6:损耗 5:复核
    var type:String="",//1入库/2:出库
    val createdBy:String="",

):Parcelable {
    //操作类型，1创建 2编辑 3入库/出库 4完成 5复核 6损耗
    fun getStockInOutTypeText():String{

        // type only changes code "3", which reads 入库 under "1" and 出库 under "2". Other codes show
        // the same text, and any unknown type or code gives "".
        return when(type){
            "1"->{
                // &#12288 is the HTML code for a full-width ideographic space, used to spread each
                // two-character label out. It shows as a space only when rendered as HTML.
                when(stockInOutType){
                    "1"->"创&#12288&#12288建"
                    "2"->"编&#12288&#12288辑"
                    "3"->"入&#12288&#12288库"
                    "4"->"完&#12288&#12288成"
                    "5"->"复&#12288&#12288核"
                    "6"-> "损&#12288&#12288耗"
                    else->""
                }
            }
            "2"->{
                when(stockInOutType){
                    "1"->"创&#12288&#12288建"
                    "2"->"编&#12288&#12288辑"
                    "3"->"出&#12288&#12288库"
                    "4"->"完&#12288&#12288成"
                    "5"->"复&#12288&#12288核"
                    "6"-> "损&#12288&#12288耗"
                    else->""
                }
            }
            else->""
        }
    }

}
