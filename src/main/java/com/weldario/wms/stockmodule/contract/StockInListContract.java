/*
 * Pairs an abstract presenter with its view for the paged stock-in list: the presenter loads one
 * page by number, and the view gets both the number and the page back.
 */
package com.weldario.wms.stockmodule.contract;

import com.weldario.basemodule.base.BaseView;
import com.weldario.basemodule.base.PageInfo;
import com.weldario.basemodule.base.baseImpl.BasePresenterImpl;
import com.weldario.basemodule.model.stock_model.StockInListModel;

public interface StockInListContract {

    abstract class Presenter extends BasePresenterImpl<StockInListContract.View> {
        public Presenter(View mView) {
            super(mView);
        }

        public  abstract void getStockInList(int pageNum);

    }

    interface View extends BaseView {
        /**
         * The requested page number is passed back with the result so the view knows which page it
         * is receiving.
         */
        void refreshUI(int pageNum, PageInfo<StockInListModel> response);
    }


}
