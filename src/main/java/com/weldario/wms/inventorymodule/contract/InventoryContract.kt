/*
 * Contract between an inventory dashboard view and its presenter. The presenter loads the
 * warehouse list, holds the selected warehouse, and fetches data for the chosen title and stock
 * types. It pushes results to the view as ready-made strings for titles, company name, date, pie
 * and line chart.
 */
package com.weldario.wms.inventorymodule.contract

import com.weldario.basemodule.base.BaseView
import com.weldario.basemodule.base.baseImpl.BasePresenterImpl
import com.weldario.basemodule.model.inventory_model.WarehouseSelectListResponseModel

import java.util.ArrayList

interface InventoryContract {
    interface View : BaseView {
        fun closeRs()
        fun refreshTitleData(currentStockNumberTon: String, currentStockNumberTonStr: String, deliverVolumeDayNumberTon: String, deliverVolumeDayNumberTonStr: String, storageVolumeDayNumberTon: String, storageVolumeDayNumberTonStr: String)
        fun refreshCompanyName(companyNameStr: String)
        fun refreshTime(month: String, day: String)
        fun refreshPie(valueStr: String, unitStr: String)
        /**
         * The x labels, stock-in series and stock-out series each arrive as a single string.
         */
        fun refreshLine(lineX: String, lineStockIn: String, lineStockOut: String)
        fun showDFWarehouseSelect()
    }

    abstract class Presenter(view: View):BasePresenterImpl<View>(view){
        abstract fun getSelectWarehouseList(isInit: Boolean)
        abstract fun refreshTitleData(titleSelectType: Int)
        abstract fun setWarehouseSelectListResponseModel(t: WarehouseSelectListResponseModel)
        abstract fun getSelectWarehouseModelList(): ArrayList<WarehouseSelectListResponseModel>
        /**
         * The return is nullable, so callers must handle the case where no warehouse has been
         * chosen.
         */
        abstract fun getSelectWarehouseModel(): WarehouseSelectListResponseModel?
        abstract fun net(titleSelectType: Int, stockSelectType: Int, isShowProgress: Boolean)
        abstract fun refreshPie(stockSelectType: Int)
    }

}
