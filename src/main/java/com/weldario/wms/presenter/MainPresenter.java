/*
 * Presenter for the home screen that adds nothing beyond passing its view to the base class.
 */
package com.weldario.wms.presenter;

import com.weldario.wms.contract.MainContract;

public class MainPresenter extends MainContract.Presenter {
    public MainPresenter(MainContract.View mView) {
        super(mView);
    }
}
