/*
 * Pairs an abstract presenter with its view for the stock-in detail screen: the presenter is given
 * a document id and loads it, then hands the resulting model to the view through refreshUI.
 */
package com.weldario.wms.stockmodule.contract;

import com.weldario.basemodule.base.BaseView;
import com.weldario.basemodule.base.baseImpl.BasePresenterImpl;
import com.weldario.basemodule.model.stock_model.StockInDetailModel;

public interface StockInDetailContract {

    abstract class Presenter extends BasePresenterImpl<StockInDetailContract.View> {

        public Presenter(StockInDetailContract.View mView) {
            super(mView);
        }

        /**
         * Implementations fetch the document for this id and report it through refreshUI.
         */
        public abstract void getStockDetail(String id);
    }

    interface View extends BaseView {
        void refreshUI(StockInDetailModel response);
    }


}
