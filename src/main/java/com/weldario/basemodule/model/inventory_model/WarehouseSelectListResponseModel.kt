package com.weldario.basemodule.model.inventory_model

import com.weldario.basemodule.model.DFModelBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class WarehouseSelectListResponseModel(

    val enabled: String,
    val warehouseId: String,
    val warehouseName: String

) : DFModelBean() {

    override val description: String
        get() = warehouseName

    // A warehouse counts as enabled only when the flag is "1"
    fun isInvalid(): Boolean {
        // Any other value, including empty, " 1" or "true", returns true; the comparison is exact.
        return "1" != enabled
    }

}
