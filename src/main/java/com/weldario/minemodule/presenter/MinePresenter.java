/*
 * Loads the personal-center user info from MineApi and pushes it into the view. On success the
 * record gets the locally stored phone number, is saved in the user manager and is then shown. On
 * failure only the error message is displayed.
 */
package com.weldario.minemodule.presenter;

import com.weldario.basemodule.BaseApplication;
import com.weldario.basemodule.http.CommonObserver;
import com.weldario.basemodule.http.ExceptionEngine;
import com.weldario.basemodule.model.mine_model.MineInfoModel;
import com.weldario.minemodule.api.MineApi;
import com.weldario.minemodule.contract.MineContract;

/**
 * @desc  个人中心相关接口P
 */
public class MinePresenter extends MineContract.Presenter {
    public MinePresenter(MineContract.View mView) {
        super(mView);
    }

    @Override
    public void getMineInfo() {
        addSubscribe(MineApi.getInstance().getMineInfo(),
                new CommonObserver<MineInfoModel>("mineInfoKey", mView.getContext(), false) {
                    @Override
                    public void onError(ExceptionEngine.ResponseThrowable error) {
                        mView.showMessage(error.getMessage());
                    }

                    @Override
                    public void onNext(MineInfoModel data) {
                        // The phone number from the user manager overwrites the one on the
                        // response before updateUserInfo, so the saved record keeps the local
                        // phone.
                        data.setMobilePhone(BaseApplication.getInstance().getUserManager().getPhone());
                        BaseApplication.getInstance().getUserManager().updateUserInfo(data);
                        // The view is refreshed only after the user manager holds the updated
                        // object, and it receives that same instance.
                        mView.refreshUI(data);
                    }
                }, "mineInfoKey", true);
    }
}
