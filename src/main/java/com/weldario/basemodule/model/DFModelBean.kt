/*
 * Abstract base for parcelable models, each of which must supply a description string.
 */
package com.weldario.basemodule.model

import android.os.Parcelable

abstract class DFModelBean : Parcelable {
    abstract val description: String
}
