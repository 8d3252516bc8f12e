/*
 * Shows a bottom-anchored list of DFModelBean items with a title and an optional preselected item.
 * newInstance packs the title, list and selection into a Bundle, and lazy properties read them
 * back on first access, so the arguments must be set before initViews runs. initViews sets the
 * title, makes the close icon dismiss the dialog, and binds the list through an adapter that
 * highlights the selected item. Tapping a row hands that item to the Callback and then dismisses.
 * setupWindow places the window at the bottom at full width, with its height capped.
 */
package com.weldario.basemodule.dialog

import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldario.basemodule.R
import com.weldario.basemodule.adapter.newadapter.BaseRecyclerViewAdapter
import com.weldario.basemodule.adapter.viewholder.BaseViewHolder
import com.weldario.basemodule.model.DFModelBean
import kotlin.jvm.JvmStatic

class DFModelBottom<T : DFModelBean> : DFBase() {
    private var mCallback: Callback<T>? = null

    private val mSelectModel: T? by lazy {
        // Stays null when newInstance received no selection, because the key is then never
        // written.
        arguments?.getParcelable("selectModel")
    }

    private val mTitle: String by lazy {
        // Falls back to a default title when the arguments or the title key are missing.
        arguments?.getString("title") ?: "我是标题"
    }

    private val mList: ArrayList<T>? by lazy {
        arguments?.getParcelableArrayList("list")
    }


    override fun createView(): Int {
        return R.layout.bm_df_model_bottom
    }

    override fun initViews(view: View?) {
        requireView().findViewById<TextView>(R.id.title_tv).text = mTitle
        initEvent()
        initRv()
    }

    private fun initEvent() {
        requireView().findViewById<ImageView>(R.id.close_iv)
            .setOnClickListener {
                dismiss()
            }
    }

    private fun initRv() {
        val rv = requireView().findViewById<RecyclerView>(R.id.rv)
        val adapter = object : BaseRecyclerViewAdapter<T>(R.layout.bm_item_df_model_bottom, mList) {
            override fun convert(holder: BaseViewHolder, t: T, position: Int) {
                val tv = holder.getView(R.id.name_tv) as TextView
                // The highlight uses equals, so an equal object re-created from the arguments is
                // highlighted too.
                val color = if (mSelectModel != null && mSelectModel == t) {
                    Color.parseColor("#FF7721")
                } else {
                    resources.getColor(R.color.color_two_level)
                }
                tv.setTextColor(color)
                tv.text = t.description
                // The callback runs before dismiss and is skipped when no callback has been set.
                holder.itemView.setOnClickListener {
                    mCallback?.callback(t)
                    dismiss()
                }
            }
        }

        rv.adapter = adapter
    }

    override fun setupWindow(window: Window) {
        val size = Point()
        window.windowManager.defaultDisplay.getSize(size)
        window.attributes = window.attributes.apply {
            // Caps the window at 80% of the display height: on a 2000 px tall display max is 1600,
            // so a 1700 px tall view gets 1600 and a 900 px view wraps its content.
            val max: Int = (size.y * 0.80).toInt()
            // view!! throws if the fragment has no view yet when the window is set up.
            if (view!!.height > max) {
                height = max
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            width = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
            windowAnimations = R.style.anim_bottom_top_250
        }

    }

    fun setCallback(callback: Callback<T>) {
        mCallback = callback
    }



    interface Callback<T : DFModelBean> {
        fun callback(t: T)
    }

    companion object {
        @JvmStatic
        fun <T : DFModelBean> newInstance(
            title: String,
            list: ArrayList<T>,
            selectModel: T? = null
        ): DFModelBottom<T> {
            val bundle = Bundle()
            selectModel?.apply {
                bundle.putParcelable("selectModel", selectModel)
            }
            bundle.putString("title", title)
            bundle.putParcelableArrayList("list", list)
            return DFModelBottom<T>().apply {
                arguments = bundle
            }
        }
    }
}
