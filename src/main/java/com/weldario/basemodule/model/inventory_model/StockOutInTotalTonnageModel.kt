package com.weldario.basemodule.model.inventory_model

//入库&出库总吨数
data class StockOutInTotalTonnageModel(
        val stockInTotalTonnage: String,//入库总吨数
        val stockOutInDate: String,//日期
        val stockOutTotalTonnage: String//出库总吨数
)
