/*
 * Shows a paged list of stock-in records in a pull-to-refresh RecyclerView and opens a record's
 * detail screen when a row is tapped. The fragment keeps the last requested page number and one
 * backing list. Refresh, resume and load-more each ask StockInListPresenter for a page, and the
 * presenter answers through refreshUI, which replaces the list for page 1 and appends for later
 * pages. Each row shows either actual or planned quantities, depending on the record's state, and
 * load-more stays enabled only while the latest result reports a next page.
 */
package com.weldario.wms.stockmodule.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.weldario.basemodule.adapter.CommonAdapter
import com.weldario.basemodule.adapter.CustomViewHolder
import com.weldario.basemodule.base.BaseFragment
import com.weldario.basemodule.base.PageInfo
import com.weldario.basemodule.model.stock_model.StockInListModel
import com.weldario.basemodule.utils.kotlin.bean.TextMoreStyle
import com.weldario.basemodule.utils.kotlin.dp2px
import com.weldario.basemodule.utils.kotlin.formatNumber
import com.weldario.basemodule.utils.kotlin.setMoreStyle
import com.weldario.resmodule.widget.SpaceItemDecoration
import com.weldario.wms.stockmodule.R
import com.weldario.wms.stockmodule.contract.StockInListContract
import com.weldario.wms.stockmodule.presenter.StockInListPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_stock_in_already_list.*
import java.util.concurrent.TimeUnit

/**
 * 入库
 */
class StockInListedFragment : BaseFragment<StockInListPresenter>(), StockInListContract.View {


    private val datas = ArrayList<StockInListModel>()
    private var adapter: CommonAdapter<StockInListModel>? = null
    /**
     * Copied from each result's PageInfo and used to switch load-more on or off, so the user
     * cannot page past the last result.
     */
    private var hasNextPage = false
    /**
     * Page most recently requested. Refresh and resume reset it to 1, and load-more increments it
     * before the request, so after two load-mores it is 3.
     */
    private var page: Int = 1
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Read lazily from the "state" argument on first access; if the argument is missing or was
     * stored as null, that first read throws IllegalArgumentException.
     */
    private val mState: ArrayList<String> by lazy {
        arguments?.getStringArrayList("state") ?: throw IllegalArgumentException("未传递参数state")
    }

    override fun initView(view: View) {
        linearLayoutManager = LinearLayoutManager(mContext)
        rv_list.layoutManager = linearLayoutManager
        rv_list.addItemDecoration(
            SpaceItemDecoration(
                10, 0
            )
        )
        // Pull-to-refresh restarts at page 1. The refresh indicator is closed at once rather than
        // when data arrives, and it is closed even when there is no presenter yet, in which case
        // page is left unchanged.
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                mPresenter?.let {
                    page = 1
                    it.getStockInList(page)
                }
                refreshlayout.finishRefresh()
            }
        })
        // Load-more advances the page only when a presenter exists, then closes the indicator
        // immediately; the result arrives later through refreshUI.
        srl.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                mPresenter?.let {
                    page++
                    it.getStockInList(page)
                }

                refreshlayout.finishLoadMore()
            }

        })
        adapter = object : CommonAdapter<StockInListModel>(
            mContext,
            R.layout.item_stock_in_already,
            datas
        ) {
            // Binds one record. An empty relevance code shows "暂无单号", and an empty quantity shows
            // "0".
            override fun convert(
                holder: CustomViewHolder,
                model: StockInListModel,
                position: Int
            ) {
                val itemView = holder.itemView
                (holder.getView(R.id.tv_oid) as TextView).text = model.stockInCode
                (holder.getView(R.id.tv_stock_type) as TextView).text = model.stockInTypeText
                val tvState = holder.getView(R.id.tv_state) as TextView
                (holder.getView(R.id.tv_relation_oid) as TextView).text = String.format(
                    "关联单号：%s",
                    if (TextUtils.isEmpty(model.relevanceCode)) "暂无单号" else model.relevanceCode
                )
                (holder.getView(R.id.tv_plate_number) as TextView).text = model.vehicleNumber
                (holder.getView(R.id.tv_goods_name) as TextView).text = model.productName
                (holder.getView(R.id.tv_time) as TextView).text = model.createdTime
                // Counts are formatted with formatNumber(0) and tonnages with formatNumber(3);
                // both planned and actual values are computed, but only one pair is displayed.
                val planInCount =
                    if (TextUtils.isEmpty(model.planInCount)) "0" else model.planInCount.formatNumber(0)
                val planInTonnage =
                    if (TextUtils.isEmpty(model.planInTonnage)) "0" else model.planInTonnage.formatNumber(
                        3
                    )
                val actualInCount =
                    if (TextUtils.isEmpty(model.actualInCount)) "0" else model.actualInCount.formatNumber(0)
                val actualInTonnage =
                    if (TextUtils.isEmpty(model.actualInTonnage)) "0" else model.actualInTonnage.formatNumber(
                        3
                    )
                // State "3" is the only value that counts as stocked in; every other state,
                // including null, shows the pending label and planned figures.
                tvState.text = if (model.state == "3") "已入库" else "待入库"
                (holder.getView(R.id.tv_num_label) as TextView).text =
                    if (model.state == "3") "入库数量：" else "预计入库数量："
                // tv_num is built from four styled pieces: tonnage, "吨 ", count and "托", with
                // numbers at 17dp and units at 14dp. For a state "3" record with an empty
                // actualInTonnage, it reads "0吨 " followed by the formatted count and "托".
                if (model.state == "3") {
                    (holder.getView(R.id.tv_num) as TextView).setMoreStyle(
                        (TextMoreStyle.builder(actualInTonnage)
                            .setTextSize(17.dp2px())).build(),
                        (TextMoreStyle.builder("吨 ")
                            .setTextSize(14.dp2px())
                            ).build(),
                        (TextMoreStyle.builder(actualInCount)
                            .setTextSize(17.dp2px())
                            ).build(),
                        (TextMoreStyle.builder("托")
                            .setTextSize(14.dp2px())
                            ).build()
                    )
                } else {
                    (holder.getView(R.id.tv_num) as TextView).setMoreStyle(
                        (TextMoreStyle.builder(planInTonnage)
                            .setTextSize(17.dp2px())).build(),
                        (TextMoreStyle.builder("吨 ")
                            .setTextSize(14.dp2px())
                            ).build(),
                        (TextMoreStyle.builder(planInCount)
                            .setTextSize(17.dp2px())
                            ).build(),
                        (TextMoreStyle.builder("托")
                            .setTextSize(14.dp2px())
                            ).build()
                    )
                }
                // throttleFirst ignores further taps within one second, so a quick double tap
                // opens only one detail screen. A rebound row drops its earlier subscription first.
                (itemView.tag as? Disposable)?.let { removeDisposable(it) }
                addDisposable(itemView.clicks().throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Unit> {
                        override fun accept(t: Unit?) {
                            // Uses the model captured when this row was bound, which is why a
                            // rebound row must drop its earlier subscription.
                            StockInDetailActivity.startActivity(mContext, model.stockInId)
                        }
                    }).also { itemView.tag = it })

            }

        }
        rv_list.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_stock_in_already_list
    }

    override fun onResume() {
        super.onResume()
        if (mPresenter == null) {
            mPresenter = StockInListPresenter(this)
        }
        // Reloads from the first page each time the fragment resumes, creating the presenter
        // first if needed.
        page = 1
        mPresenter!!.getStockInList(page)
    }

    /**
     * The page parameter is the page this result belongs to and shadows the page field, so a stale
     * response is handled according to its own page.
     */
    override fun refreshUI(page: Int, pageInfo: PageInfo<StockInListModel>) {
        hasNextPage = pageInfo.isHasNextPage
        // Uses a safe call because the layout may already be gone when a response arrives.
        srl?.setEnableLoadMore(hasNextPage)
        // For page 1 the list the adapter was built with is cleared and refilled in place before
        // the adapter is notified; a null list leaves it empty.
        if (page == 1) {
            datas.clear()
            if (pageInfo.list != null) datas.addAll(pageInfo.list)
            adapter?.notifyDataSetChanged()
        }
        // Appending is gated by the page the result belongs to, so a late first page is not added
        // twice; an empty or null list adds nothing.
        if (pageInfo.list != null && !pageInfo.list.isNullOrEmpty() && page > 1) {
            datas.addAll(pageInfo.list)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only delegates to the base class; row click subscriptions are released through the
     * removeDisposable and addDisposable calls made during binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Creates the fragment with the given list stored under "state"; passing null stores null,
         * which makes the first read of mState throw.
         */
        @JvmStatic
        fun newInstance(state: ArrayList<String>?): StockInListedFragment {
            val fragment = StockInListedFragment()
            val bundle = Bundle()
            bundle.putStringArrayList("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }
}
