/*
 * Holds a warehouse overview snapshot: current date, overall and today's stock-in and stock-out
 * totals, plus lists of stock changes and per-product tonnage and tray counts.
 */
package com.weldario.basemodule.model.inventory_model

/**
 * Totals are typed as String, so they must be parsed before any arithmetic.
 */
data class WarehouseDataOverviewResponseModel(

    val currentDate: String,
    val currentSeverDayStockChange: List<StockOutInTotalTonnageModel>,
    val stockInTotalTonnage: String,
    val stockInTotalTrayCount: String,
    val todayStockInTotalTonnage: String,
    val todayStockInTotalTrayCount: String,
    val todayStockOutTotalTonnage: String,
    val todayStockOutTotalTrayCount: String,
    val topFiveProductTonnage: List<ProductTonnageModel>,
    val topFiveProductTrayCount: List<ProductTrayCountModel>

)
