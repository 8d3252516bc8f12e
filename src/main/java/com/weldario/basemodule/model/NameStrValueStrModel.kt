/*
 * Parcelable pair of two strings, a name and a value, and neither has a default.
 */
package com.weldario.basemodule.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class NameStrValueStrModel(
        val name: String,
        val value: String
) : Parcelable
