/*
 * Top-level wrappers that let Java call the View and Int extensions as ViewEKt functions.
 */
package com.weldario.basemodule.utils.kotlin

import android.view.View

fun setNewVisibility(view: View, visibility: Int) = view.setNewVisibility(visibility)

fun dp2px(value: Int): Int = value.dp2px()
