/*
 * Shows a clear icon at the right edge of a max-length edit text while the view is focusable,
 * enabled and non-empty, and clears the text when a touch is released over that edge. init reads
 * the icon and its size from the ShowEndIconEditText styleable, falling back to a default drawable
 * and 18dp. onFocusChanged and onTextChanged both recompute visibility through showClear.
 * onTouchEvent uses the right compound padding area to detect a tap on the icon, then notifies the
 * optional Callback.
 */
package com.weldario.basemodule.widget.myedittext.clean

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import com.jelly.thor.maxnumberet.MaxEditTextView
import com.weldario.basemodule.R
import com.weldario.basemodule.utils.kotlin.dp2px

/**
 * 右边显示【删除】
 * 支持设置最大输入字符
 */
open class MaxCleanEditText : MaxEditTextView {
  private var mShowIcWidth: Int = dp2px(18)
  private var mShowIcHeight: Int = dp2px(18)
  private lateinit var mShowDrawable: Drawable

  constructor(context: Context?) : this(context, null)
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    init(attrs)
  }

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context, attrs, defStyleAttr
  ) {
    init(attrs)
  }


  private fun init(attrs: AttributeSet?) {
    val typedArray = context!!.obtainStyledAttributes(attrs, R.styleable.ShowEndIconEditText)
    // When the end_ic attribute is absent, the bundled delete drawable is used.
    mShowDrawable = typedArray.getDrawable(R.styleable.ShowEndIconEditText_end_ic)
      ?: context.resources.getDrawable(R.drawable.icon_search_delate_normal)
    // getDimension returns pixels, so the 18dp default goes through dp2px first, and the result is
    // truncated to Int.
    mShowIcWidth = typedArray.getDimension(
      R.styleable.ShowEndIconEditText_end_ic_width,
      dp2px(18).toFloat()
    ).toInt() //获取长
    mShowIcHeight = typedArray.getDimension(
      R.styleable.ShowEndIconEditText_end_ic_height,
      dp2px(18).toFloat()
    ).toInt() //获取高
    typedArray.recycle()  //回收typedArray
  }

  /**
   * 是否点击 清除按钮
   *
   * @param x 手指在x轴的位置
   * @return true则点击 false相反
   */
  private fun isClickClear(x: Float): Boolean {
    // The hit zone runs from width minus compoundPaddingRight to width, which covers the drawable
    // and the right padding; for a 300px view with 40px right compound padding, x from 260 to 300
    // counts.
    val isInnerWidth =
      x >= width - compoundPaddingRight && x <= width
    // Index 2 is the right drawable, so no tap clears the text while the icon is hidden.
    return compoundDrawables[2] != null && isInnerWidth
  }

  /**
   * 显示或隐藏清除按钮
   *
   * @param show true则显示清除按钮 false则相反
   */
  private fun showClear(show: Boolean) {
    // 父类构造期间回调时图标尚未初始化
    if (::mShowDrawable.isInitialized) {
      // Bounds must be set here because setCompoundDrawables uses each drawable's existing bounds,
      // unlike the intrinsic-bounds variant.
      mShowDrawable.setBounds(0, 0, mShowIcWidth, mShowIcHeight)
      var drawableRight: Drawable? = null
      if (show && isEnabled) { //有焦点/显示/不为空可用，则显示清除按钮
        drawableRight = mShowDrawable
      }
      // Passing null for the other sides also removes any left, top or bottom compound drawable
      // set elsewhere.
      setCompoundDrawables(null, null, drawableRight, null) //设置右侧的清除按钮
    }
  }

  override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect)
    val isEmpty = this.text == null || this.text.isEmpty()
    // The focused flag is not used, so the icon follows focusability and content rather than
    // whether focus was just gained or lost.
    val show = isFocusable && !isEmpty
    showClear(show)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (event?.action == MotionEvent.ACTION_UP) {
      // Only ACTION_UP is checked, and the event still reaches super afterwards so normal cursor
      // handling runs.
      if (isClickClear(event?.x ?: 0f)) {
        setText(null)
        mCallback?.callback()
      }
    }
    return super.onTouchEvent(event)
  }

  override fun onTextChanged(
    text: CharSequence?,
    start: Int,
    lengthBefore: Int,
    lengthAfter: Int
  ) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter)
    val isEmpty = text == null || text.isEmpty()
    val show = isFocusable && !isEmpty
    showClear(show)
  }

  private var mCallback: Callback? = null
  fun setCallback(callback: Callback) {
    this.mCallback = callback
  }

  interface Callback {
    fun callback()
  }
}
