/*
 * Pairs a login screen with a presenter whose only task is login; the view adds nothing to
 * BaseView, so results go through the base methods.
 */
package com.weldario.wms.contract;

import com.weldario.basemodule.base.BaseView;
import com.weldario.basemodule.base.baseImpl.BasePresenterImpl;

public interface LoginContract {

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenterImpl<View> {

        public Presenter(View mView) {
            super(mView);
        }

        public abstract void login(String userAccount, String password);
    }
}
