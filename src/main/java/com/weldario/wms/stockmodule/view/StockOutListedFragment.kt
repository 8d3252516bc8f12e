/*
 * Shows stock-out orders in a paged, pull-to-refresh list and opens an order's detail screen when
 * its row is tapped. initViews wires the refresh layout and a RecyclerView whose adapter binds
 * rows from the shared datas list. Refresh, load-more and onResume ask the presenter for a page
 * number. The presenter's reply comes back through refreshUI, which replaces datas for page 1 or
 * appends to it for later pages, and turns load-more on or off from hasNextPage.
 */
package com.weldario.wms.stockmodule.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.weldario.basemodule.adapter.CommonAdapter
import com.weldario.basemodule.adapter.CustomViewHolder
import com.weldario.basemodule.base.BaseFragment
import com.weldario.basemodule.base.PageInfo
import com.weldario.basemodule.model.stockout_model.StockOutModel
import com.weldario.basemodule.utils.kotlin.dp2px
import com.weldario.basemodule.utils.kotlin.formatNumber
import com.weldario.basemodule.utils.kotlin.setMoreStyle
import com.weldario.basemodule.utils.kotlin.bean.TextMoreStyle
import com.weldario.resmodule.widget.SpaceItemDecoration
import com.weldario.wms.stockmodule.R
import com.weldario.wms.stockmodule.contract.StockOutListContract
import com.weldario.wms.stockmodule.presenter.StockOutListPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_stock_out_already_list.*
import java.util.concurrent.TimeUnit

class StockOutListedFragment : BaseFragment<StockOutListPresenter>() , StockOutListContract.View{

    companion object {
        @JvmStatic
        fun newInstance(state: ArrayList<String>?): StockOutListedFragment {
            val args = Bundle()
            args.putStringArrayList("state", state)
            val fragment = StockOutListedFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Evaluated on first access only; throws if the arguments are missing or hold no list under
     * "state", including when newInstance was given null.
     */
    private val mState: ArrayList<String> by lazy {
        arguments?.getStringArrayList("state") ?: throw IllegalArgumentException("未传递参数state")

    }

    private var linearLayoutManager: LinearLayoutManager? = null
    private var adapter: CommonAdapter<StockOutModel>? = null
    private val datas: MutableList<StockOutModel> = mutableListOf()
    /**
     * The page most recently requested; listeners and onResume change it before each request.
     */
    private var page = 1
    /**
     * Copied from the latest result and used to enable or disable load-more.
     */
    private var hasNextPage = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_stock_out_already_list
    }

    override fun initViews(view: View) {
        linearLayoutManager=LinearLayoutManager(mContext)
        rv_list.layoutManager=linearLayoutManager
        rv_list.addItemDecoration(SpaceItemDecoration(10, 0))

        // Resets to page 1 so refreshUI clears and refills datas; finishRefresh runs right after
        // the request is issued, without waiting for the reply.
        srl.setOnRefreshListener {
            page = 1
            mPresenter!!.getStockOutList(page)
            it.finishRefresh()
        }

        // Advances the page before requesting, e.g. from 2 to 3, so refreshUI appends the new
        // rows; mPresenter must already exist, which onResume ensures.
        srl.setOnLoadMoreListener {
            page++
            mPresenter!!.getStockOutList(page)
            it.finishLoadMore()
        }
        adapter =
            object :
                CommonAdapter<StockOutModel>(
                    mContext,
                    R.layout.item_stock_out_already, datas
                ) {

                override fun convert(
                    holder: CustomViewHolder,
                    model: StockOutModel,
                    position: Int
                ) {
                    // Every field is set on each bind because recycled views keep text from the
                    // row they showed before.
                    holder.getView<TextView>(R.id.tv_oid).text = model.stockOutCode
                    holder.getView<TextView>(R.id.tv_stock_type).text = model.getStockOutTypeText()
                    holder.getView<TextView>(R.id.tv_stock_way).text=model.getStockOutWayText()
                    // TextUtils.isEmpty is true for null or "", so both show the no-number text.
                    holder.getView<TextView>(R.id.tv_relation_oid).text =
                        String.format(
                            "关联单号：%s",
                            if (TextUtils.isEmpty(model.relevanceCode)) "暂无单号" else model.relevanceCode
                        )
                    holder.getView<TextView>(R.id.tv_plate_number).text = model.vehicleNumber
                    holder.getView<TextView>(R.id.tv_goods_name).text = model.productName
                    holder.getView<TextView>(R.id.tv_time).text = model.createdTime

                    // Blank amounts show "0"; otherwise tonnages pass through formatNumber with 3
                    // and the pallet count with 0.
                    val targetNum = if (TextUtils.isEmpty(model.planOutTotalTonne)) "0" else model.planOutTotalTonne.formatNumber(
                        3
                    )
                    val fixCount = if (TextUtils.isEmpty(model.actualOutTotalTonne)) "0" else model.actualOutTotalTonne.formatNumber(
                        3
                    )
                    val fixCountNum = if (TextUtils.isEmpty(model.actualOutTotalCount)) "0" else model.actualOutTotalCount.formatNumber(
                        0
                    )

                    // Only state "3" counts as shipped; any other value, null included, shows the
                    // pending text.
                    holder.getView<TextView>(R.id.tv_state)
                        .text =   if  (model.state == "3") "已出库" else "待出库"

                    holder.getView<TextView>(R.id.tv_num_label)
                        .text =  if (model.state == "3") "出库数量：" else "预计出库数量："

                    // Shipped rows show actual tonnes then pallet count, sized 17 for numbers and
                    // 14 for units; pending rows show only planned tonnes.
                    if (model.state == "3"){
                        holder.getView<TextView>(R.id.tv_num)
                            .setMoreStyle(
                                TextMoreStyle.builder(fixCount).setTextSize(17.dp2px()).build(),
                                TextMoreStyle.builder("吨 ").setTextSize(14.dp2px()).build(),
                                TextMoreStyle.builder(fixCountNum).setTextSize(17.dp2px()).build(),
                                TextMoreStyle.builder("托").setTextSize(14.dp2px()).build()
                            )
                    }else{
                        holder.getView<TextView>(R.id.tv_num)
                            .setMoreStyle(
                                TextMoreStyle.builder(targetNum).setTextSize(17.dp2px()).build(),
                                TextMoreStyle.builder("吨 ").setTextSize(14.dp2px()).build()
                            )
                    }

                    // Each bind replaces the row's earlier click subscription; throttleFirst drops
                    // further taps within one second, so a double tap opens the detail screen once.
                    (holder.itemView.tag as? Disposable)?.let { removeDisposable(it) }
                    addDisposable(holder.itemView.clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Uses the model captured at this bind, so a recycled row opens the
                            // order it currently shows.
                            StockOutDetailActivity.startActivity(
                                this@StockOutListedFragment.mContext,
                                model.id
                            )
                        }.also { holder.itemView.tag = it })
                }

            }




        rv_list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Creates the presenter if the base class has not, before the first request.
        if (mPresenter == null) {
            mPresenter = StockOutListPresenter(this)
        }
        // Requests page 1 again, so returning to the fragment after loading more starts the list
        // afresh rather than appending that page once more.
        page = 1
        mPresenter!!.getStockOutList(page)
    }

    /**
     * page is the page this result belongs to, which decides between replacing and appending.
     */
    override fun refreshUI(page: Int, pageInfo: PageInfo<StockOutModel>) {
        hasNextPage = pageInfo.isHasNextPage
        // Safe call because the refresh layout may be gone if the result arrives after the view is
        // destroyed.
        srl?.setEnableLoadMore(hasNextPage)
        // Page 1 always clears datas, so a page-1 result with a null list leaves the list empty.
        if (page == 1) {
            datas.clear()
            pageInfo.list?.let {
                datas.addAll(it)
            }
            adapter!!.notifyDataSetChanged()
        }

        // Later pages are appended only when non-empty and the result's page is above 1; an empty
        // page leaves the list unchanged.
        if (pageInfo.list != null && pageInfo.list.isNotEmpty() && page > 1) {
            datas.addAll(pageInfo.list)
            adapter?.notifyDataSetChanged()
        }

    }

    /**
     * Only defers to the base class; the click subscriptions were registered through
     * addDisposable.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
