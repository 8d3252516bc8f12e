/*
 * Sends the account and password through LoginApi. On success it stores the user, sets the push
 * alias, opens home and closes the login screen; on failure it shows the error message.
 */
package com.weldario.wms.presenter;

import cn.jpush.android.api.JPushInterface;

import com.weldario.basemodule.BaseApplication;
import com.weldario.basemodule.http.CommonObserver;
import com.weldario.basemodule.http.ExceptionEngine;
import com.weldario.basemodule.model.login_model.UserInfo;
import com.weldario.basemodule.router.ReflectUtils;
import com.weldario.wms.api.LoginApi;
import com.weldario.wms.contract.LoginContract;

/**
 * 密码登录显现类
 * */
public class LoginPresenter extends LoginContract.Presenter {

    public LoginPresenter(LoginContract.View mView) {
        super(mView);
    }

    @Override
    public void login(final String userAccount, String password) {
        addSubscription(LoginApi.getInstance().login(userAccount, password), new CommonObserver<UserInfo>(mView.getContext()) {
            @Override
            public void onError(ExceptionEngine.ResponseThrowable e) {
                mView.showMessage(e.getMessage());
            }

            @Override
            public void onNext(UserInfo data) {
                mView.showMessage("登录成功");
                // Stored first; WelcomePresenter later treats a non-null user plus a non-null
                // token as logged in.
                BaseApplication.getInstance().getUserManager().setUser(data);
                //设置主账号登入过后，设置Aliss
                JPushInterface.setAlias(mView.getContext(), 1, userAccount);
                // Finishing after navigation takes the login screen off the back stack, so
                // pressing back does not return to it.
                ReflectUtils.navigationToHome(mView.getContext(), 0);
                mView.getContext().finish();
            }
        });
    }
}
