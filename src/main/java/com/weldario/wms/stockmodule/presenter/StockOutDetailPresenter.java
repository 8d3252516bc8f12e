/*
 * Stock-out twin of the stock-in detail presenter. It requests the document by id through
 * StockApi, registers the call with addSubscribe, and sends the model to refreshUI or the error
 * text to showMessage.
 */
package com.weldario.wms.stockmodule.presenter;

import com.weldario.basemodule.http.CommonObserver;
import com.weldario.basemodule.http.ExceptionEngine;
import com.weldario.basemodule.model.stockout_model.StockOutDetailModel;
import com.weldario.wms.stockmodule.api.StockApi;
import com.weldario.wms.stockmodule.contract.StockOutDetailContract;

public class StockOutDetailPresenter extends StockOutDetailContract.Presenter {
    public StockOutDetailPresenter(StockOutDetailContract.View mView) {
        super(mView);
    }

    @Override
    public void getStockOutDetail(String id) {
        // The observer takes the view's context, so mView has to be set, which the constructor
        // does through super.
        addSubscribe(StockApi.getInstance().getStockOutDetail(id), new CommonObserver<StockOutDetailModel>(mView.getContext()) {
            @Override
            public void onError(ExceptionEngine.ResponseThrowable responseThrowable) {
                // Errors end here; the message string is shown unchanged.
                mView.showMessage(responseThrowable.getMessage());
            }

            @Override
            public void onNext(StockOutDetailModel response) {
                // The success path passes the model straight to the view.
                mView.refreshUI(response);

            }
        });
    }
}
