package com.weldario.basemodule.model.inventory_model

//出库&入库各产品托盘统计model
data class ProductTrayCountModel(
        val productName: String,//产品名称
        val trayCount: String//托盘数
)
