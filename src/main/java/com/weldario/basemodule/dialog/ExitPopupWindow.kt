/*
 * Builds a confirm-or-cancel popup whose context is set at construction. initPopup gives it full
 * width and a 0.5 dim value and enables focus and outside touches, and initViews binds the two
 * buttons.
 */
package com.weldario.basemodule.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weldario.basemodule.R
import com.weldario.basemodule.widget.popupwindow.BasePopup

class ExitPopupWindow(
    val mContext: Context,
    val listener: OnSelectListener?
) : BasePopup<ExitPopupWindow>() {

    init {
        setContext(mContext)
    }


    override fun initPopup() {
        setContentView(R.layout.exit_popupwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setNeedReMeasureWH(true)
            .setDimValue(0.5f)

    }

    override fun initViews(view: View, basePopup: ExitPopupWindow) {
        // Confirm only notifies the listener and leaves the popup open, doing nothing when the
        // listener is null, while cancel just dismisses.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            listener?.onSelect()
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }

    }

    companion object {
        fun create(context: Context, listener: OnSelectListener?): ExitPopupWindow {
            return ExitPopupWindow(context, listener)
        }
    }

    interface OnSelectListener {
        fun onSelect()
    }
}
