/*
 * Loads the user's warehouse list and a data overview for the selected warehouse, then passes the
 * figures to the view as text and as JavaScript-style array literals for the charts. net() is the
 * entry point. With no warehouse selected, it first calls getSelectWarehouseList(true), which
 * picks the first valid warehouse and calls net() again. When the overview arrives, eight string
 * builders are filled, once in tons and once in trays. onNext then pushes the date, title figures,
 * pie and seven-day line to the view. refreshTitleData and refreshPie only read those cached
 * builders, so switching units needs no new request, but they show empty values until the first
 * overview has loaded.
 */
package com.weldario.wms.inventorymodule.presenter

import com.weldario.basemodule.http.CommonObserver
import com.weldario.basemodule.http.ExceptionEngine
import com.weldario.basemodule.model.inventory_model.WarehouseDataOverviewResponseModel
import com.weldario.basemodule.model.inventory_model.WarehouseSelectListResponseModel
import com.weldario.basemodule.utils.ToastUtils
import com.weldario.basemodule.utils.kotlin.formatNumber
import com.weldario.wms.inventorymodule.api.InventoryModuleApi
import com.weldario.wms.inventorymodule.contract.InventoryContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/**
 * Every path reaches the view through mView?.let, so nothing is shown once the view is gone,
 * though fetched data is still cached.
 */
class InventoryPresenter(view: InventoryContract.View) : InventoryContract.Presenter(view) {

    /**
     * Null means nothing is picked yet, which makes net() fetch the list first.
     * getSelectWarehouseList swaps it for the fresh object with the same warehouseId.
     */
    private var mSelectWarehouseSelectListResponseModel: WarehouseSelectListResponseModel? = null

    /**
     * The Ton builders serve unit type 1 and the Hold builders serve any other type. Each is
     * cleared and refilled per overview response.
     */
    private val mCurrentStockNumberTon = StringBuilder()
    private val mCurrentStockNumberHold = StringBuilder()
    private val mDeliverVolumeDayNumberTon = StringBuilder()
    private val mDeliverVolumeDayNumberHold = StringBuilder()
    private val mStorageVolumeDayNumberTon = StringBuilder()
    private val mStorageVolumeDayNumberHold = StringBuilder()
    private val mPieTon = StringBuilder()
    private val mPieHold = StringBuilder()

    /**
     * Holds only entries that pass isInvalid() == false, in server order.
     */
    private var mAllWarehouseSelectListResponseModelList = ArrayList<WarehouseSelectListResponseModel>()

    /**
     * getDay1 through getDay7 give (month, day) for six days ago through today. Calendar.MONTH is
     * zero-based, hence the +1. add() rolls across month ends: on 3 March, -6 days gives (2, 25)
     * when February has 28 days.
     */
    private fun getDay1(): Pair<Int, Int> {
        val instance = Calendar.getInstance()
        instance.add(Calendar.DATE, -6)
        return Pair(instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH))
    }

    private fun getDay2(): Pair<Int, Int> {
        val instance = Calendar.getInstance()
        instance.add(Calendar.DATE, -5)
        return Pair(instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH))
    }

    private fun getDay3(): Pair<Int, Int> {
        val instance = Calendar.getInstance()
        instance.add(Calendar.DATE, -4)
        return Pair(instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH))
    }

    private fun getDay4(): Pair<Int, Int> {
        val instance = Calendar.getInstance()
        instance.add(Calendar.DATE, -3)
        return Pair(instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH))
    }

    private fun getDay5(): Pair<Int, Int> {
        val instance = Calendar.getInstance()
        instance.add(Calendar.DATE, -2)
        return Pair(instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH))
    }

    private fun getDay6(): Pair<Int, Int> {
        val instance = Calendar.getInstance()
        instance.add(Calendar.DATE, -1)
        return Pair(instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Today, with no offset, so it is the last label in the line chart and the date passed to
     * refreshTime.
     */
    private fun getDay7(): Pair<Int, Int> {
        val instance = Calendar.getInstance()
        return Pair(instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH))
    }

    private fun escapeJsString(value: Any?): String {
        val sb = StringBuilder()
        value.toString().forEach { c ->
            when (c) {
                '\\', '\'', '"', '<', '>', '&', '%', '\u2028', '\u2029' ->
                    sb.append(String.format("\\u%04x", c.toInt()))
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.toInt())) else sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * Shared by both requests: stops the refresh indicator and spinner, then toasts the error
     * message, or an empty string when there is none.
     */
    private fun handleError(t: ExceptionEngine.ResponseThrowable?) {
        mView?.let {
            it.closeRs()
            it.dismissProgress()
            ToastUtils.showToast(t?.message ?: "")
        }
    }

    /**
     * 获取用户仓库列表
     */
    override fun getSelectWarehouseList(selectFirst: Boolean) {
        mView?.let { v ->
            v.showProgress()

            // map runs on the main thread, where getSelectWarehouseModelList reads the list, so the
            // list and the selection are rebuilt there before onNext sees the result.
            val observable = InventoryModuleApi.selectWarehouseList.observeOn(AndroidSchedulers.mainThread()).map {
                // When data is null, the previous list and selection are kept, because the clear
                // below is skipped.
                it.data?.let { list ->

                    mAllWarehouseSelectListResponseModelList.clear()

                    // return@forEach skips an invalid entry, acting like continue. A selection
                    // whose warehouse is not among the valid entries keeps its old object.
                    list.forEach { model ->
                        if (!model.isInvalid()) {
                            mAllWarehouseSelectListResponseModelList.add(model)
                        } else return@forEach
                        if (mSelectWarehouseSelectListResponseModel != null &&
                            mSelectWarehouseSelectListResponseModel!!.warehouseId ==
                            model.warehouseId
                        ) {
                            // Re-pointing to the new instance keeps the selection's fields, such
                            // as its name, in step with the latest list.
                            mSelectWarehouseSelectListResponseModel = model
                        }
                    }
                }
                it
            }

            subscribe(observable, object : CommonObserver<List<WarehouseSelectListResponseModel>>(v.context, false) {
                override fun onNext(t: List<WarehouseSelectListResponseModel>) {

                    // selectFirst is the path net() takes when nothing is selected. It picks the
                    // first valid entry and loads the overview in ton units (1, 1) with showLoading
                    // false, because the spinner from showProgress above is already up. With no
                    // valid entry the (empty) picker opens instead.
                    if (selectFirst && mAllWarehouseSelectListResponseModelList.isNotEmpty()) {
                        // The selection is set before net() so that net's null check passes
                        // instead of fetching the list again.
                        setWarehouseSelectListResponseModel(mAllWarehouseSelectListResponseModelList[0])
                        net(1, 1, false)
                    } else {
                        // Also the path when selectFirst is false, so the user is shown the picker
                        // over the freshly loaded list.
                        mView?.let {
                            it.dismissProgress()
                            it.showDFWarehouseSelect()
                        }
                    }
                }

                // Shared error path; the picker is not opened on failure.
                override fun onError(t: ExceptionEngine.ResponseThrowable?) {
                    handleError(t)
                }
            })
        }
    }

    /**
     * 获取当前选择的仓库
     */
    override fun getSelectWarehouseModel(): WarehouseSelectListResponseModel? {
        return mSelectWarehouseSelectListResponseModel
    }

    /**
     * 获取仓库列表
     */
    override fun getSelectWarehouseModelList(): ArrayList<WarehouseSelectListResponseModel> {
        // Returns the live list, so callers see it change on the next list load.
        return mAllWarehouseSelectListResponseModelList
    }

    /**
     * 更新服务器数据(通过 WarehouseId)
     */
    override fun net(titleSelectType: Int, stockSelectType: Int, showLoading: Boolean) {
        // Only runs with an attached view; otherwise the call is ignored.
        mView?.let { v ->

            if (mSelectWarehouseSelectListResponseModel == null) {
                // The caller's unit types are not carried over: the retry from
                // getSelectWarehouseList uses (1, 1, false).
                getSelectWarehouseList(true)
                mView?.closeRs()
                return
            } else {
                if (showLoading) v.showProgress()
            }

            // The map step comes after observeOn(Schedulers.io()), so the builders are filled
            // there before onNext reads them.
            val observable = InventoryModuleApi.getWarehouseDataOverview(mSelectWarehouseSelectListResponseModel!!.warehouseId).observeOn(Schedulers.io()).map {
                it.data?.let { data ->
                    mCurrentStockNumberTon.clear()
                    mCurrentStockNumberTon.append(data.stockInTotalTonnage)

                    mCurrentStockNumberHold.clear()
                    mCurrentStockNumberHold.append(data.stockInTotalTrayCount)

                    mDeliverVolumeDayNumberTon.clear()
                    mDeliverVolumeDayNumberTon.append(data.todayStockOutTotalTonnage)

                    mDeliverVolumeDayNumberHold.clear()
                    mDeliverVolumeDayNumberHold.append(data.todayStockOutTotalTrayCount)

                    mStorageVolumeDayNumberTon.clear()
                    mStorageVolumeDayNumberTon.append(data.todayStockInTotalTonnage)

                    mStorageVolumeDayNumberHold.clear()
                    mStorageVolumeDayNumberHold.append(data.todayStockInTotalTrayCount)

                    mPieTon.clear()
                    // An empty top-five list still yields one zero slice with an empty name, so
                    // the chart always receives a one-element array.
                    mPieTon.append(if (data.topFiveProductTonnage.isEmpty()) "[\n" +
                            "                        {value: 0, name: ''}\n" +
                            "                        ]" else {
                        val append = StringBuilder()
                            .append("[")
                        // The flag puts a comma before every item except the first. Two products
                        // give [{value: a, name: 'A'},{value: b, name: 'B'}], where each value
                        // comes from formatNumber(3).
                        var finish = false

                        data.topFiveProductTonnage.forEach { p ->
                            if (finish) append.append(",") else finish = true
                            append.append("{")
                                .append("value: ")
                                .append(p.tonnage.formatNumber(3))
                                .append(", name: '")
                                .append(escapeJsString(p.productName))
                                .append("'")
                                .append("}")
                        }
                        append.append("]")
                    })

                    mPieHold.clear()
                    // Same layout as the tonnage pie, using trayCount for each value.
                    mPieHold.append(if (data.topFiveProductTrayCount.isEmpty()) "[\n" +
                            "                        {value: 0, name: ''}\n" +
                            "                        ]" else {
                        val append = StringBuilder()
                            .append("[")
                        var finish = false

                        data.topFiveProductTrayCount.forEach { p ->
                            if (finish) append.append(",") else finish = true
                            append.append("{")
                                .append("value: ")
                                .append(p.trayCount.formatNumber(3))
                                .append(", name: '")
                                .append(escapeJsString(p.productName))
                                .append("'")
                                .append("}")
                        }
                        append.append("]")
                    })
                }
                it
            }

            subscribe(observable, object : CommonObserver<WarehouseDataOverviewResponseModel>(v.context, false) {
                override fun onNext(t: WarehouseDataOverviewResponseModel) {

                    // The month is sent unpadded, such as "3月", and the day is zero-padded, so 7
                    // becomes "07".
                    mView?.let { mV ->
                        mV.refreshTime(
                            "${getDay7().first}月",
                            "${getDay7().second.let { if (it < 10) "0$it" else "$it" }}")

                        // Both use the builders just filled in map, with the unit types the caller
                        // passed.
                        refreshTitleData(titleSelectType)
                        refreshPie(stockSelectType)

                        // Seven quoted labels in oldest-to-newest order, such as '2/25', …, '3/3',
                        // joined by ", " and later wrapped in brackets.
                        val daysTime = "'${getDay1().first}/${getDay1().second}', " +
                                "'${getDay2().first}/${getDay2().second}', " +
                                "'${getDay3().first}/${getDay3().second}', " +
                                "'${getDay4().first}/${getDay4().second}', " +
                                "'${getDay5().first}/${getDay5().second}', " +
                                "'${getDay6().first}/${getDay6().second}', " +
                                "'${getDay7().first}/${getDay7().second}'"

                        // An empty change list gives two all-zero series of seven values.
                        // Otherwise indices 0 to 6 are read directly, so the list is expected to
                        // hold at least seven entries, matched by position to the labels.
                        if (t.currentSeverDayStockChange.isEmpty()) {
                            mV.refreshLine(
                                "[$daysTime]",
                                "[0, 0, 0, 0, 0, 0, 0]",
                                "[0, 0, 0, 0, 0, 0, 0]"
                            )
                        } else {
                            // The line chart always uses tonnage, whatever unit is selected for
                            // the title or pie. The in series is passed second and the out series
                            // third.
                            val out = "[${t.currentSeverDayStockChange[0].stockOutTotalTonnage}, " +
                                    "${t.currentSeverDayStockChange[1].stockOutTotalTonnage}, " +
                                    "${t.currentSeverDayStockChange[2].stockOutTotalTonnage}, " +
                                    "${t.currentSeverDayStockChange[3].stockOutTotalTonnage}, " +
                                    "${t.currentSeverDayStockChange[4].stockOutTotalTonnage}, " +
                                    "${t.currentSeverDayStockChange[5].stockOutTotalTonnage}, " +
                                    "${t.currentSeverDayStockChange[6].stockOutTotalTonnage}]"

                            mV.refreshLine(
                                "[$daysTime]",
                                "[${t.currentSeverDayStockChange[0].stockInTotalTonnage}, " +
                                        "${t.currentSeverDayStockChange[1].stockInTotalTonnage}, " +
                                        "${t.currentSeverDayStockChange[2].stockInTotalTonnage}, " +
                                        "${t.currentSeverDayStockChange[3].stockInTotalTonnage}, " +
                                        "${t.currentSeverDayStockChange[4].stockInTotalTonnage}, " +
                                        "${t.currentSeverDayStockChange[5].stockInTotalTonnage}, " +
                                        "${t.currentSeverDayStockChange[6].stockInTotalTonnage}]",
                                out
                            )
                        }

                        // Loading is ended only after the titles, pie and line are all updated.
                        mV.closeRs()
                        mV.dismissProgress()
                    }
                }

                override fun onError(t: ExceptionEngine.ResponseThrowable?) {
                    handleError(t)
                }
            })
        }
    }

    /**
     * 更新顶部众多数字
     */
    override fun refreshTitleData(titleSelectType: Int) {

        // Type 1 shows tons (吨); any other value shows trays (托) and reads the Hold builders.
        val dun = if (titleSelectType == 1) "吨" else "托"

        if (titleSelectType == 1) {
            mView?.let {
                it.refreshTitleData(
                    mCurrentStockNumberTon.toString(),
                    "当前库存($dun)",
                    mDeliverVolumeDayNumberTon.toString(),
                    "当日出库量($dun)",
                    mStorageVolumeDayNumberTon.toString(),
                    "当日入库量($dun)"
                )
            }
        } else {
            mView?.let {
                it.refreshTitleData(
                    mCurrentStockNumberHold.toString(),
                    "当前库存($dun)",
                    mDeliverVolumeDayNumberHold.toString(),
                    "当日出库量($dun)",
                    mStorageVolumeDayNumberHold.toString(),
                    "当日入库量($dun)"
                )
            }
        }
    }

    /**
     * 更新饼图
     * stockSelectType = 1, 吨
     * 其他, 托
     */
    override fun refreshPie(stockSelectType: Int) {
        // The unit is wrapped in single quotes so the view receives it as a string literal, like
        // the pie data.
        val dun = if (stockSelectType == 1) "'吨'" else "'托'"
        val pie = (if (stockSelectType == 1) mPieTon else mPieHold).toString()
        mView?.refreshPie(pie, dun)
    }

    /**
     * 设置仓库
     */
    override fun setWarehouseSelectListResponseModel(t: WarehouseSelectListResponseModel) {
        // 设置仓库内存中变量
        mSelectWarehouseSelectListResponseModel = t
        // 刷新 UI
        mView?.refreshCompanyName(t.warehouseName)
    }
}
