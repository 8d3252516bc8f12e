package com.weldario.basemodule.model.inventory_model

//各产品吨位model

data class ProductTonnageModel(
        val productName: String,//产品名称
        val tonnage: String//吨位
)
