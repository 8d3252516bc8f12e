package com.weldario.basemodule.event.msg

/**
 * Holds two stock-out list states, pending as index 0 and shipped as 1, each with a label.
 */
enum class FreshStockOutListMsg(val index: Int, val desc: String) {
    StockOutListing(0, "待出库"),StockOutListed(1, "已出库")

}
