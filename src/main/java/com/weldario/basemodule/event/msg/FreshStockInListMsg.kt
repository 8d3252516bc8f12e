package com.weldario.basemodule.event.msg

/**
 * Holds two stock-in list states, pending as index 0 and stocked-in as 1, each with a label.
 */
enum class FreshStockInListMsg(val index: Int, val desc: String) {
    StockInListing(0, "待入库"),StockInListed(1, "已入库")

}
