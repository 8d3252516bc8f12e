/*
 * Mutable parcelable record of a product and its tray. Every field has a default, so a no-argument
 * instance starts with trayCount set to 1.
 */
package com.weldario.basemodule.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MatchingGoodsInfoResponseModel(
        var id: String = "",
        var productId: String = "",
        var productName: String = "",
        var tonnage: String = "",
        var trayCode: String = "",
        var isAddPartData: Boolean = false,
        var trayCount: Int = 1
) : Parcelable
