/*
 * Contract for the paged stock-out list: the presenter fetches a page by number, and the view
 * receives the number together with the returned page.
 */
package com.weldario.wms.stockmodule.contract;

import com.weldario.basemodule.base.BaseView;
import com.weldario.basemodule.base.PageInfo;
import com.weldario.basemodule.base.baseImpl.BasePresenterImpl;
import com.weldario.basemodule.model.stockout_model.StockOutModel;

public interface StockOutListContract {

    abstract class Presenter extends BasePresenterImpl<StockOutListContract.View> {
        public Presenter(View mView) {
            super(mView);
        }

        public abstract void getStockOutList(int pageNum);
    }

    interface View extends BaseView {
        /**
         * pageNum is the same value given to getStockOutList, so the view can match a result to
         * its request.
         */
        void refreshUI(int pageNum, PageInfo<StockOutModel> response);
    }

}
