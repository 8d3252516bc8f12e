/*
 * Pairs the personal-center view, which redraws itself from a MineInfoModel, with an abstract
 * presenter that holds that view through BasePresenterImpl and must supply getMineInfo to load the
 * data.
 */
package com.weldario.minemodule.contract;

import com.weldario.basemodule.base.BaseView;
import com.weldario.basemodule.base.baseImpl.BasePresenterImpl;
import com.weldario.basemodule.model.mine_model.MineInfoModel;

/**
 * @desc  个人中心相关接口
 */
public interface MineContract {
    interface View extends BaseView {

        /**
         * 刷新UI
         *
         * @param data
         */
        void refreshUI(MineInfoModel data);
    }

    /**
     * Subclasses implement getMineInfo and return results through View.refreshUI; the constructor
     * only passes the view to the base class.
     */
    abstract static class Presenter extends BasePresenterImpl<MineContract.View> {
        public Presenter(View mView) {
            super(mView);
        }

        /**
         * 获取我的界面的用户信息
         */
        public abstract void getMineInfo();

    }
}
