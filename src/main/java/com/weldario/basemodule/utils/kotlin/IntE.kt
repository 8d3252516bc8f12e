/*
 * Converts dp to whole pixels using the app's display metrics and truncates the result, so 3 dp at
 * density 1.5 gives 4.
 */
package com.weldario.basemodule.utils.kotlin

import android.util.TypedValue
import com.weldario.basemodule.BaseApplication

fun Int.dp2px(): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), BaseApplication.getInstance().applicationContext.resources.displayMetrics).toInt()
}
