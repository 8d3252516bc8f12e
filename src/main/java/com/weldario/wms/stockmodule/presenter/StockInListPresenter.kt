/*
 * Requests one page of stock-in records from StockApi and passes the result, together with the
 * requested page index, to the view's refreshUI. Failures go to showMessage. getData builds a
 * local page of fixed sample records and does not call the API.
 */
package com.weldario.wms.stockmodule.presenter

import com.weldario.basemodule.base.PageInfo
import com.weldario.basemodule.http.CommonObserver
import com.weldario.basemodule.http.ExceptionEngine
import com.weldario.basemodule.model.stock_model.StockInListModel
import com.weldario.wms.stockmodule.api.StockApi
import com.weldario.wms.stockmodule.contract.StockInListContract

class StockInListPresenter(view: StockInListContract.View?) : StockInListContract.Presenter(view) {

    override fun getStockInList(pageIndex: Int) {
        addSubscription(StockApi.getInstance().getStockInList(pageIndex), object :
            CommonObserver<PageInfo<StockInListModel>>(mView.context, false) {
            override fun onError(t: ExceptionEngine.ResponseThrowable) {
                mView.showMessage(t.message)
            }

            override fun onNext(t: PageInfo<StockInListModel>) {

                // Passes back the pageIndex captured when the request was made, so the view knows
                // which page this result fills.
                mView.refreshUI(pageIndex, t)
            }
        })
    }

    /**
     * Builds nine StockInListModel entries with identical field values, except that each has a
     * different stockInId.
     */
    private fun getData(): PageInfo<StockInListModel>{
        val info = PageInfo<StockInListModel>()
        val list: MutableList<StockInListModel> = mutableListOf()
        for (i in 1..9) {
            val model = StockInListModel()
            model.actualInCount= "100"
            model.createdTime= "2020-01-02 12:30:00"
            model.managementType= "1"
            model.planInCount= "101"
            model.planInTonnage= "102"
            model.productName= "合成树脂 EG90928-011"
            model.relevanceCode= "20981982"
            model.state= "1"
            model.stockInCode= "F2635212332"
            // The string template joins 1 with the loop index, giving ids 11 through 19.
            model.stockInId= "1$i"
            model.stockInType= "1"
            model.vehicleNumber= "沪A82345"
            model.warehouseName= "上海虹口仓库"
            list.add(model)
        }
        // Marked as having a next page, so a view that pages on this flag would keep asking for
        // more.
        info.hasNextPage = true
        info.list = list
        return info
    }
}
