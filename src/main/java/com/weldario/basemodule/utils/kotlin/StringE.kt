package com.weldario.basemodule.utils.kotlin

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.weldario.basemodule.common.VerifyStrFormatUtils
import com.weldario.basemodule.utils.kotlin.bean.TextMoreStyle
import java.math.BigDecimal
import java.math.RoundingMode

/** The number in this string with [digits] decimals, e.g. "1.5".formatNumber(3) is "1.500". */
fun String.formatNumber(digits: Int): String =
    BigDecimal(parseDouble().toString()).setScale(digits, RoundingMode.HALF_UP).toPlainString()

/** Lenient: an empty or unreadable string gives 0.0. */
fun String.parseDouble(): Double = trim().toDoubleOrNull() ?: 0.0

fun View.isEqualsVisibility(visibility: Int): Boolean = this.visibility == visibility

fun View.setNewVisibility(visibility: Int) {
    if (this.visibility != visibility) this.visibility = visibility
}

/** An 11-digit mobile number. */
fun String.validationPhoneNumber(): Boolean = VerifyStrFormatUtils.phoneNumFormat(this)

/** The 6-digit SMS code. */
fun String.validationMsgCode(): Boolean = matches(Regex("\\d{6}"))

/** 8 to 16 letters and digits, with upper case, lower case and a digit. */
fun String.validationPassword(): Boolean =
    matches(Regex("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[A-Za-z0-9]{8,16}"))

/** Sets the text as the styles' segments, each in its own size and style. */
fun TextView.setMoreStyle(vararg styles: TextMoreStyle) {
    val builder = SpannableStringBuilder()
    for (style in styles) {
        val start = builder.length
        builder.append(style.text)
        if (style.textSize > 0) {
            builder.setSpan(AbsoluteSizeSpan(style.textSize), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        builder.setSpan(StyleSpan(style.textStyle), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = builder
}
