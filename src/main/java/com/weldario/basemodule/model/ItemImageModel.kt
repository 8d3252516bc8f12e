/*
 * Parcelable image record whose id, relative path and source all default to an empty string.
 */
package com.weldario.basemodule.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ItemImageModel(
        val id: String = "",
        val relativePath: String = "",
        val src: String = ""
) : Parcelable
