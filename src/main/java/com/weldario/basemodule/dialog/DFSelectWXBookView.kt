/*
 * Shows a full-screen dialog that lists the WXBean items from its arguments, highlights one
 * optional preselected item and reports a tapped item through a callback. newInstance packs the
 * list, title and selection into a Bundle, and the lazy fields read them back on first use, so the
 * arguments must be set before the view is built. initContent wires the close button and sets the
 * title. It then either reveals the no-data layout for an empty list or shows the book view with
 * an adapter, where a tap calls the callback and then dismisses.
 */
package com.weldario.basemodule.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.weldario.basemodule.R
import com.weldario.basemodule.utils.kotlin.setNewVisibility
import com.weldario.basemodule.widget.wxbookview.WXBaseAdapter
import com.weldario.basemodule.widget.wxbookview.WXBean
import com.weldario.basemodule.widget.wxbookview.WXBookView
import com.weldario.basemodule.widget.wxbookview.WXViewHolder

class DFSelectWXBookView<T> : DFBase() where T : WXBean, T : Parcelable {

    /**
     * This is read on first use, and a missing "list" argument throws IllegalArgumentException. An
     * empty list is valid and leads to the no-data layout.
     */
    private val mList: ArrayList<T> by lazy {
        arguments?.getParcelableArrayList<T>("list")
            ?: throw IllegalArgumentException("传递list集合")
    }

    private val mTitleStr: String by lazy {
        arguments?.getString("titleStr", "请选择") ?: "请选择"
    }

    /**
     * This is null when the key was never put, which the factory skips for a null selectModel, so
     * every row then gets the default color.
     */
    private val mSelectModel: T? by lazy {
        if (arguments?.containsKey("selectModel") == true) {
            arguments?.getParcelable<T?>("selectModel")
        } else {
            null
        }

    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> newInstance(
            list: ArrayList<T>,
            titleStr: String = "请选择",
            selectModel: T?
        ): DFSelectWXBookView<T>
                where T : WXBean, T : Parcelable {
            val dialog = DFSelectWXBookView<T>()
            val bundle = Bundle()
            bundle.putParcelableArrayList("list", list)
            bundle.putString("titleStr", titleStr)
            if (selectModel != null) {
                bundle.putParcelable("selectModel", selectModel)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

    interface Callback<T> where T : WXBean, T : Parcelable {
        fun clickItem(m: T)
    }

    /**
     * This is held only on the instance and not in the arguments, so a dialog the system
     * re-creates has no callback until setCallback runs again, and taps then only dismiss.
     */
    private var mCallback: Callback<T>? = null;

    override fun createView(): Int {
        return R.layout.bm_wx_book_view
    }

    override fun setWindowFullSize(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * initEvent runs first, so the close button works in both the empty and the filled case.
     */
    override fun initContent(view: View?) {
        initEvent()
        val mTitleTv = getView()!!.findViewById<TextView>(R.id.mTitleTv)
        mTitleTv.text = mTitleStr
        if (mList.isEmpty()) {
            setNewVisibility(getView()!!.findViewById<RelativeLayout>(R.id.mNoDataRl), View.VISIBLE)
        } else {
            initRv()
        }
    }

    private fun initEvent() {
        getView()!!.findViewById<ImageView>(R.id.mCloseIv).setOnClickListener {
            dismiss()
        }
    }

    private fun initRv() {
        setNewVisibility(getView()!!.findViewById<WXBookView>(R.id.mWXBookView), View.VISIBLE)
        var adapter = object : WXBaseAdapter<T>(R.layout.bm_item_df_wxbookview, mList) {
            override fun bindViewHolder(holder: WXViewHolder, position: Int, model: T) {
                val mTitleTv = holder.getView(R.id.title_tv) as TextView
                if (mSelectModel != null) {
                    // the selected item is matched by equals
                    if (mSelectModel == model) {
                        // An equal item, also one re-created from the arguments, gets the accent
                        // color.
                        mTitleTv.setTextColor(Color.parseColor("#FFFF7721"))
                    } else {
                        mTitleTv.setTextColor(resources.getColor(R.color.color_one_level))
                    }
                } else {
                    mTitleTv.setTextColor(resources.getColor(R.color.color_one_level))
                }
                mTitleTv.text = model.zh2pinyin
                holder.itemView.setOnClickListener {
                    mCallback?.clickItem(model)
                    dismiss()
                }
            }
        }
        getView()!!.findViewById<WXBookView>(R.id.mWXBookView).setAdapter(adapter)

    }

    fun setCallback(callback: Callback<T>) {
        this.mCallback = callback
    }

    /**
     * The status bar and the window background use the same color resource, and the status bar
     * gets dark text.
     */
    override fun setupWindowStyle(window: Window) {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.color_title)
            .init()
        window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.color_title)))
    }


}
