/*
 * Defines the start screen's pair: the presenter fetches the configuration and the start image,
 * and the view gets refreshUI with the data on success or requestFail on failure.
 */
package com.weldario.wms.contract;

import com.weldario.basemodule.base.BaseView;
import com.weldario.basemodule.base.baseImpl.BasePresenterImpl;
import com.weldario.basemodule.model.app_model.WelcomeModel;

/**  欢迎页面契约类*/
public interface WelcomeContract {

    interface View extends BaseView {

        void refreshUI(WelcomeModel data);

        void requestFail();
    }

    abstract class Presenter extends BasePresenterImpl<View> {

        public Presenter(View mView) {
            super(mView);
        }

        /*接口参数配置*/
        public abstract void requestConfig();

        /*加载星图*/
        public abstract void getStarTheFigure();


    }
}
