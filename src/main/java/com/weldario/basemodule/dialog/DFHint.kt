/*
 * Shows a hint dialog with a title, a content line and up to two buttons, all read from the
 * arguments that newInstance writes. createView loads those arguments and decides whether the
 * dialog can be cancelled. initViews then hides each text view whose string is null or empty, and
 * only visible buttons get click listeners. A Callback set through setCallback receives button
 * clicks, and its dismiss hook runs on detach only for a dialog with no buttons.
 */
package com.weldario.basemodule.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.weldario.basemodule.R
import com.weldario.basemodule.utils.kotlin.isEqualsVisibility
import com.weldario.basemodule.utils.kotlin.setNewVisibility
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 提示
 */
class DFHint : DFBase() {
    private var mCallback: Callback? = null
    private var mTitleStr: String? = null
    private var mContentStr: String? = null
    private var mLeftStr: String? = null
    private var mRightStr: String? = null

    override fun createView(): Int {
        initBundle()
        // The dialog can be cancelled only when neither button label is set; with any button
        // shown, the user has to tap a button to close it.
        setCancelable(mLeftStr.isNullOrEmpty() && mRightStr.isNullOrEmpty())
        return R.layout.bm_df_hint
    }

    override fun onDetach() {
        super.onDetach()
        if (mCallback != null) {
            // The callback's dismiss fires only in the button-less, cancelable case; the reference
            // is then dropped so the detached fragment no longer holds the callback.
            if (isCancelable) mCallback!!.dismiss()
            mCallback = null
        }
    }

    private fun initBundle() {
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("title")) mTitleStr = bundle.getString("title")
            if (bundle.containsKey("content")) mContentStr = bundle.getString("content")
            if (bundle.containsKey("left")) mLeftStr = bundle.getString("left")
            if (bundle.containsKey("right")) mRightStr = bundle.getString("right")
        } else {
            throw IllegalArgumentException("请根据newInstance传递参数传递")
        }
    }

    override fun initViews(view: View?) {
        setUiVisibleOrGone(mTitleStr, requireView().findViewById(R.id.mTitleTv))
        setUiVisibleOrGone(mContentStr, requireView().findViewById(R.id.mContentTv))
        setUiVisibleOrGone(mLeftStr, requireView().findViewById(R.id.mLeftTv))
        setUiVisibleOrGone(mRightStr, requireView().findViewById(R.id.mRightTv))

        // Listeners go only on buttons that were left visible, and each click dismisses the dialog
        // before calling back.
        if (requireView().findViewById<TextView>(R.id.mLeftTv).isEqualsVisibility(View.VISIBLE)) requireView().findViewById<TextView>(
            R.id.mLeftTv
        ).setOnClickListener {
            dismiss()
            mCallback?.clickLeft()
        }
        if (requireView().findViewById<TextView>(R.id.mRightTv).isEqualsVisibility(View.VISIBLE)) requireView().findViewById<TextView>(
            R.id.mRightTv
        ).setOnClickListener {
            dismiss()
            mCallback?.clickRight()
        }
    }

    private fun setUiVisibleOrGone(string: String?, textView: TextView) {
        if (string.isNullOrEmpty()) {
            textView.setNewVisibility(View.GONE)
        } else {
            textView.setNewVisibility(View.VISIBLE)
            textView.text = string
        }
    }

    fun setCallback(callback: Callback?) {
        // A null argument is ignored, so a callback that was already set cannot be cleared through
        // this method.
        callback ?: return
        mCallback = callback
    }

    interface Callback {
        fun clickLeft()
        fun clickRight()
        fun dismiss() {}
    }

    companion object {

        @JvmOverloads
        @JvmStatic
        fun newInstance(
            title: String? = "标题",
            content: String? = "内容",
            leftText: String? = "",
            rightText: String? = ""
        ): DFHint {
            val df = DFHint()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            // An empty label leaves its key out, so initBundle keeps that field null; for example
            // newInstance("T", "C", "OK", "") shows only the left button and the dialog cannot be
            // cancelled.
            if (!leftText.isNullOrEmpty()) bundle.putString("left", leftText)
            if (!rightText.isNullOrEmpty()) bundle.putString("right", rightText)
            df.arguments = bundle
            return df
        }
    }
}
