/*
 * Contract for the stock-out detail screen: the presenter loads a document by id and passes the
 * model to the view's refreshUI.
 */
package com.weldario.wms.stockmodule.contract;

import com.weldario.basemodule.base.BaseView;
import com.weldario.basemodule.base.baseImpl.BasePresenterImpl;
import com.weldario.basemodule.model.stockout_model.StockOutDetailModel;

public interface StockOutDetailContract {
    abstract class Presenter extends BasePresenterImpl<StockOutDetailContract.View> {

        public Presenter(StockOutDetailContract.View mView) {
            super(mView);
        }

        /**
         * Implementations fetch the stock-out document for this id.
         */
        public abstract void getStockOutDetail(String id);
    }

    interface View extends BaseView {
        void refreshUI(StockOutDetailModel response);
    }
}
