/*
 * Declares the home screen's view and presenter pair; neither adds members, so MainPresenter only
 * passes its view to the base class.
 */
package com.weldario.wms.contract;

import com.weldario.basemodule.base.BaseView;
import com.weldario.basemodule.base.baseImpl.BasePresenterImpl;

/**
 * 契约类-主页
 * */
public interface MainContract {

    interface View extends BaseView{

    }

    abstract class Presenter extends BasePresenterImpl<View> {

        public Presenter(View mView) {
            super(mView);
        }
    }
}
