/*
 * Requests one page of stock-out records from StockApi and passes the result, with the requested
 * page index, to the view's refreshUI. Errors are shown through showMessage. getData separately
 * builds a fixed sample page of StockOutModel entries without any network call.
 */
package com.weldario.wms.stockmodule.presenter

import com.weldario.basemodule.base.PageInfo
import com.weldario.basemodule.http.CommonObserver
import com.weldario.basemodule.http.ExceptionEngine
import com.weldario.basemodule.model.stockout_model.StockOutModel
import com.weldario.wms.stockmodule.api.StockApi
import com.weldario.wms.stockmodule.contract.StockOutListContract

class StockOutListPresenter(view: StockOutListContract.View?) : StockOutListContract.Presenter(view) {

    override fun getStockOutList(pageIndex: Int) {
        addSubscription(StockApi.getInstance().getStockOutList(pageIndex), object :
            CommonObserver<PageInfo<StockOutModel>>(mView.context, false) {
            override fun onError(t: ExceptionEngine.ResponseThrowable) {
                mView.showMessage(t.message)
            }

            override fun onNext(t: PageInfo<StockOutModel>) {
                // pageIndex comes from the enclosing call, so each result stays paired with the
                // page that was asked for.
                mView.refreshUI(pageIndex, t)
            }
        })
    }

    /**
     * Fills nine StockOutModel entries that share the same field values and differ only in id.
     */
    private fun getData(): PageInfo<StockOutModel>{
        val info = PageInfo<StockOutModel>()
        val list: MutableList<StockOutModel> = mutableListOf()
        for (i in 1..9) {
            val model = StockOutModel()
            model.actualOutTotalCount= "100"
            model.actualOutTotalTonne= "101"
            model.createdTime= "2020-01-02 12:30:00"
            // Concatenates 1 with the loop index, producing ids 11 through 19.
            model.id= "1$i"
            model.managementType= "1"
            model.planOutTotalCount= "102"
            model.planOutTotalTonne= "103"
            model.productName= "合成树脂 EG90928-012"
            model.relevanceCode= "20981982"
            model.state= "1"
            model.stockOutCode= "F2635212332"
            model.stockOutTime= "2020-01-02 12:30:00"
            model.stockOutType= "1"
            model.stockOutWay= "1"
            model.vehicleNumber= "沪A82345"
            model.warehouseId= "11122"
            list.add(model)
        }
        // hasNextPage is always true here, so this page never signals the end of the list.
        info.hasNextPage = true
        info.list = list
        return info
    }
}
