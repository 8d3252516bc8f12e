package com.weldario.basemodule.utils.kotlin.bean

/** One segment of a TextView's text: its size in pixels and its Typeface style. */
class TextMoreStyle private constructor(val text: String, val textSize: Int, val textStyle: Int) {
    class Builder(private val text: String) {
        private var textSize = 0
        private var textStyle = 0

        fun setTextSize(px: Int): Builder = apply { textSize = px }

        fun setTextStyle(style: Int): Builder = apply { textStyle = style }

        fun build(): TextMoreStyle = TextMoreStyle(text, textSize, textStyle)
    }

    companion object {
        fun builder(text: String): Builder = Builder(text)
    }
}
