/*
 * A RecyclerView adapter base that passes its list to WXUtils.sort once at construction, then
 * shows either one row per item or a single placeholder row. onCreateViewHolder inflates the
 * subclass layout or view_empty from the view type, and the onBindViewHolder overloads route each
 * bind to the placeholder binder or the subclass bindViewHolder hooks.
 */
package com.weldario.basemodule.widget.wxbookview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.weldario.basemodule.BaseApplication
import com.weldario.basemodule.R
import com.weldario.basemodule.utils.NetUtil

abstract class WXBaseAdapter<T:WXBean> (@LayoutRes private val layoutId:Int,val list: List<T>?) :
        RecyclerView.Adapter<WXViewHolder>() {

    companion object {
        /**
         * Sentinel view type; real types are positive list sizes, so they never equal it.
         */
        const val EMPTY_VIEW = -10000
    }

    init {
        if (list!=null){
            WXUtils.sort(list)
        }
    }

    private fun bingEmptyViewHolder(holder: WXViewHolder) {
        val currentView = holder.getView<ImageView>(R.id.imageView)
        // With a network connection the placeholder shows no_data_img, and without one it shows
        // no_net_img.
        if (NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            currentView.setImageResource(R.drawable.no_data_img)
        } else {
            currentView.setImageResource(R.drawable.no_net_img)
        }
    }

   // An empty or missing list has one row, the empty view.
   override fun getItemCount(): Int = list?.size.takeIf { it!=0 } ?: 1

    // An empty or missing list maps to EMPTY_VIEW; otherwise the list size is used as the view type
    override fun getItemViewType(position: Int): Int {
        return  list?.size.takeIf { it!=0 } ?: EMPTY_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WXViewHolder {
        val view: View = if (viewType == EMPTY_VIEW) {
            LayoutInflater.from(parent.context).inflate(R.layout.view_empty, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        }

        return WXViewHolder(view)
    }

    override fun onBindViewHolder(holder: WXViewHolder, position: Int) {
        if (getItemViewType(position) == EMPTY_VIEW) {
            bingEmptyViewHolder(holder)
        } else{
            // A type other than EMPTY_VIEW means the list is non-null and non-empty, so the !!
            // holds.
            bindViewHolder(holder,position,list!![position])
        }

    }

    override fun onBindViewHolder(holder: WXViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // RecyclerView's default routes an empty payload list to the two-argument
            // onBindViewHolder, which does a full bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (getItemViewType(position) == EMPTY_VIEW) {
                bingEmptyViewHolder(holder)
            } else {
                bindViewHolder(holder,position,list!![position],payloads)
            }
        }
    }


    abstract fun bindViewHolder(holder: WXViewHolder,position: Int,model:T)
    /**
     * Does nothing by default, so payload updates leave the row unchanged unless a subclass
     * overrides this.
     */
    open fun bindViewHolder(holder: WXViewHolder,position: Int,model:T,payloads: MutableList<Any>){}
}
