/*
 * Makes an edit text that, when the parent's end-icon click hook fires, clears its text and then
 * notifies an optional Callback registered through setCallback.
 */
package com.weldario.basemodule.widget.myedittext.clean

import android.content.Context
import android.util.AttributeSet
import com.weldario.basemodule.widget.myedittext.ShowEndIconEditText

/**
 * 右边显示【删除】
 */
open class CleanEditText : ShowEndIconEditText {

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    setOnclickListener()
  }

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    setOnclickListener()
  }

  private fun setOnclickListener() {
    // Both constructors register this listener, and the one-argument constructor delegates to the
    // two-argument one, so it is registered once per view.
    setMClick(object : ShowEndIconEditText.OnClickListener {
      override fun click() {
        // The text is cleared before the callback runs, so a callback that reads the text sees it
        // empty.
        setText(null)
        mCallback?.callback()
      }

    })
  }

  private var mCallback: Callback? = null
  fun setCallback(callback: Callback) {
    this.mCallback = callback
  }

  interface Callback {
    fun callback()
  }
}
