/*
 * Drives an inventory dashboard screen: two WebViews show bundled ECharts pie and line pages, and
 * several text views show headline figures and a date. The fragment and InventoryPresenter talk in
 * both directions. Taps and pull-to-refresh call presenter methods, and the presenter pushes
 * results back through the View overrides (refreshPie, refreshLine, refreshTitleData, refreshTime,
 * refreshCompanyName, closeRs). titleSelectType and stockSelectType record which of each tab pair
 * is selected. They are sent with every full reload, so the tab styling and the requested data
 * stay in step. Choosing a warehouse in the bottom dialog stores it in the presenter and reloads
 * everything.
 */
package com.weldario.wms.inventorymodule.view

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.jakewharton.rxbinding3.view.clicks
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.weldario.basemodule.base.BaseFragment
import com.weldario.basemodule.base.CustomToolbar
import com.weldario.basemodule.dialog.DFModelBottom
import com.weldario.basemodule.model.inventory_model.WarehouseSelectListResponseModel
import com.weldario.wms.inventorymodule.R
import com.weldario.wms.inventorymodule.contract.InventoryContract
import com.weldario.wms.inventorymodule.presenter.InventoryPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_inventory.view.*

/**
 * 库存
 */
@Route(path = "/im/InventoryFragment")
class InventoryFragment : BaseFragment<InventoryPresenter>(), InventoryContract.View {
    // 1 means title_ton_tv is the selected title tab and 2 means title_hold_tv;
    // refreshTitleSelectType treats any value other than 1 like 2.
    private var titleSelectType: Int = 1
    // Same scheme for the stock tabs: 1 is stock_ton_tv and 2 is stock_hold_tv, and the value is
    // passed to refreshPie to choose the pie data.
    private var stockSelectType: Int = 1
    // Kept so that showDFWarehouseSelect can tell whether a picker is already showing and not
    // stack a second one.
    private var dfModelBottom: DFModelBottom<WarehouseSelectListResponseModel>? = null

    override fun configToolbar(rToolbar: CustomToolbar) {
        rToolbar.setToolbarVisible(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_inventory
    }

    override fun initView(view: View) {
        // The presenter must exist before the refresh listener or the startup request below can
        // reach it.
        mPresenter = InventoryPresenter(this)

        // Both chart pages start loading here, before the first data request at the end of
        // initView.
        initPieWb()
        initLineWb()

        // A pull resets both tab pairs to 1, restyles them, then reloads with false as the third
        // argument; closeRs later stops the refresh header.
        this.view!!.srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                titleSelectType = 1
                stockSelectType = 1//吨库存饼图

                refreshTitleSelectType()
                refreshStockSelectType()

                mPresenter?.net(titleSelectType, stockSelectType, false)
            }

        })

        // Startup asks for the warehouse list with true, while taps on the company name or arrow
        // pass false.
        mPresenter?.getSelectWarehouseList(true)
    }

    // JavaScript must be enabled because refreshPie draws the chart by evaluating javascript: URLs
    // in this page; zoom is turned off along with its controls.
    private fun initPieWb() {
        val settings = view!!.pie_wb.settings
        if (settings != null) {
            settings.javaScriptEnabled = true//js
            settings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
            settings.setSupportZoom(false)
            settings.displayZoomControls = false
        }
        view!!.pie_wb.loadUrl("file:///android_asset/echarts/echarts_pie.html")
    }

    // Same setup as initPieWb, for the line chart page that refreshLine drives.
    private fun initLineWb() {
        val settings = view!!.line_wb.settings
        if (settings != null) {
            settings.javaScriptEnabled = true//js
            settings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
            settings.setSupportZoom(false)
            settings.displayZoomControls = false
        }
        view!!.line_wb.loadUrl("file:///android_asset/echarts/echarts_line.html")
    }

    override fun initEvent() {
        super.initEvent()

        // Each tab stream accepts only the first click in any one-second window and handles it on
        // the main thread; addDisposable registers the subscription with the base class.
        addDisposable(
                view!!.title_ton_tv.clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            // Tapping the tab that is already selected does nothing, so no repeat
                            // request is sent.
                            if (titleSelectType == 1) {
                                return@Consumer
                            }

                            titleSelectType = 1
                            refreshTitleSelectType()

                            // Only the title figures are re-requested; the charts keep their data.
                            mPresenter?.refreshTitleData(titleSelectType)
                        })
        )

        addDisposable(
                view!!.title_hold_tv.clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            if (titleSelectType == 2) {
                                return@Consumer
                            }

                            titleSelectType = 2
                            refreshTitleSelectType()

                            mPresenter?.refreshTitleData(titleSelectType)
                        })
        )


        addDisposable(
                view!!.stock_ton_tv.clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            if (stockSelectType == 1) {
                                return@Consumer
                            }

                            stockSelectType = 1
                            refreshStockSelectType()

                            // The stock tabs re-request only the pie chart, with 1 or 2 for the
                            // chosen tab.
                            mPresenter.refreshPie(stockSelectType)
                        })
        )

        addDisposable(
                view!!.stock_hold_tv.clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            if (stockSelectType == 2) {
                                return@Consumer
                            }

                            stockSelectType = 2
                            refreshStockSelectType()

                            mPresenter.refreshPie(stockSelectType)
                        })
        )

        // The company name and the arrow next to it start the same warehouse-list request.
        addDisposable(
                view!!.company_name_tv.clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            mPresenter?.getSelectWarehouseList(false)
                        })
        )

        addDisposable(
                view!!.down_arrow_iv.clicks()
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            mPresenter?.getSelectWarehouseList(false)
                        })
        )
    }

    override fun refreshCompanyName(companyNameStr: String) {
        view!!.company_name_tv.text = companyNameStr
    }

    // Returns early if there is no presenter, or if the previous picker is still visible, so quick
    // repeated taps open only one dialog.
    override fun showDFWarehouseSelect() {
        if (mPresenter == null) {
            return
        }
        if (dfModelBottom != null) {
            if (dfModelBottom!!.isVisible) {
                return
            }
        }

        // A new dialog is built on every call from the presenter's current list and selection, so
        // the current choice comes up already selected.
        val modelList: ArrayList<WarehouseSelectListResponseModel> = mPresenter!!.getSelectWarehouseModelList()
        val selected: WarehouseSelectListResponseModel? = mPresenter!!.getSelectWarehouseModel()

        dfModelBottom = DFModelBottom.newInstance("请选择", modelList, selected)
        dfModelBottom!!.show(childFragmentManager, "dfModelBottom")
        dfModelBottom!!.setCallback(object : DFModelBottom.Callback<WarehouseSelectListResponseModel> {
            override fun callback(t: WarehouseSelectListResponseModel) {
                // The choice is stored first so the reload that follows uses it, along with
                // whichever tabs are selected at that moment.
                mPresenter?.setWarehouseSelectListResponseModel(t)
                mPresenter?.net(titleSelectType, stockSelectType, true)
            }

        })

    }

    // The arguments are inserted into the script text as they are, so they must already be valid
    // JavaScript expressions: valueStr "[1,2]" with unitStr "'t'" gives
    // javascript:loadPieEcharts([1,2], 't').
    override fun refreshPie(valueStr: String, unitStr: String) {
        view!!.pie_wb.loadUrl("javascript:loadPieEcharts($valueStr, $unitStr)")
    }

    // The six strings form three pairs of value and label, for the current stock, daily delivery
    // and daily storage figures.
    override fun refreshTitleData(
            currentStockNumberTon: String,
            currentStockNumberTonStr: String,
            deliverVolumeDayNumberTon: String,
            deliverVolumeDayNumberTonStr: String,
            storageVolumeDayNumberTon: String,
            storageVolumeDayNumberTonStr: String
    ) {
        view!!.current_stock_number_tv.text = currentStockNumberTon
        view!!.current_stock_str_tv.text = currentStockNumberTonStr
        view!!.deliver_volume_day_number_tv.text = deliverVolumeDayNumberTon
        view!!.deliver_volume_day_str_tv.text = deliverVolumeDayNumberTonStr
        view!!.storage_volume_day_number_tv.text = storageVolumeDayNumberTon
        view!!.storage_volume_day_str_tv.text = storageVolumeDayNumberTonStr
    }

    override fun refreshLine(lineX: String, lineStockIn: String, lineStockOut: String) {
        // As in refreshPie, the three strings are inserted directly into the loadLineEcharts call,
        // so each must be a JavaScript literal, for example an array of axis labels.
        view!!.line_wb.loadUrl("javascript:loadLineEcharts(${lineX}, ${lineStockIn}, ${lineStockOut})")
    }

    override fun refreshTime(month: String, day: String) {
        view!!.month_tv.text = month
        view!!.day_tv.text = day
    }

    override fun closeRs() {
        // Stops whichever refresh animation the pull started.
        view!!.srl.closeHeaderOrFooter()
    }

    // Marks the selected title tab bold and the other plain, always restyling both so that only
    // one looks selected.
    private fun refreshTitleSelectType() {
        if (titleSelectType == 1) {
            setBoldStyleTv(view!!.title_ton_tv)
            setNoBoldStyleTv(view!!.title_hold_tv)
        } else {
            setBoldStyleTv(view!!.title_hold_tv)
            setNoBoldStyleTv(view!!.title_ton_tv)
        }
    }

    // Same styling rule as refreshTitleSelectType, for the stock tab pair.
    private fun refreshStockSelectType() {
        if (stockSelectType == 1) {
            setBoldStyleTv(view!!.stock_ton_tv)
            setNoBoldStyleTv(view!!.stock_hold_tv)
        } else {
            setBoldStyleTv(view!!.stock_hold_tv)
            setNoBoldStyleTv(view!!.stock_ton_tv)
        }
    }

    // Selected tabs get orange 15sp text; the bold comes from the paint's fake-bold flag, not from
    // a typeface.
    private fun setBoldStyleTv(tv: TextView) {
        tv.setTextColor(Color.parseColor("#FF7721"))
        tv.textSize = 15f
        tv.paint.isFakeBoldText = true
    }

    // Unselected tabs get grey 12sp text, and the fake-bold flag is cleared again.
    private fun setNoBoldStyleTv(tv: TextView) {
        tv.setTextColor(Color.parseColor("#A2AFD1"))
        tv.textSize = 12f
        tv.paint.isFakeBoldText = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
