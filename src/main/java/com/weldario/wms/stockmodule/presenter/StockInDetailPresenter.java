/*
 * Loads one stock-in document through the shared StockApi and routes the outcome to the view. The
 * request is registered with addSubscribe from the base presenter. Its CommonObserver calls
 * refreshUI with the model on success and shows the error message text on failure.
 */
package com.weldario.wms.stockmodule.presenter;

import com.weldario.basemodule.http.CommonObserver;
import com.weldario.basemodule.http.ExceptionEngine;
import com.weldario.basemodule.model.stock_model.StockInDetailModel;
import com.weldario.wms.stockmodule.api.StockApi;
import com.weldario.wms.stockmodule.contract.StockInDetailContract;

public class StockInDetailPresenter extends StockInDetailContract.Presenter {

    public StockInDetailPresenter(StockInDetailContract.View mView) {
        super(mView);
    }

    @Override
    public void getStockDetail(String id) {
        // mView comes from the superclass constructor; its context is handed to CommonObserver, so
        // the view must exist when this is called.
        addSubscribe(StockApi.getInstance().getStockInDetail(id), new CommonObserver<StockInDetailModel>(mView.getContext()) {
            @Override
            public void onError(ExceptionEngine.ResponseThrowable responseThrowable) {
                // The failure's message text is shown to the user as it is.
                mView.showMessage(responseThrowable.getMessage());
            }

            @Override
            public void onNext(StockInDetailModel response) {
                // Only the model reaches the view; nothing is cached here.
                mView.refreshUI(response);
            }
        });
    }
}
