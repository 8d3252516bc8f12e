/*
 * Contract for a password-reset flow: the presenter sends SMS codes, checks phone plus code, then
 * submits the new password. The view shows the current step and the resend countdown.
 */
package com.weldario.wms.contract

import com.weldario.basemodule.base.BaseView
import com.weldario.basemodule.base.baseImpl.BasePresenterImpl

interface ForgetPasswordContract {
    interface View : BaseView {
        fun refreshUi(currentStep: Int)
        fun refreshDownCount(isEnable: Boolean, time: Int)
    }

    abstract class Presenter(view: View):BasePresenterImpl<View>(view){
        abstract fun netEnsure(pwdStr: String)
        abstract fun findPasswordPrepare(phoneNumberStr: String, smsCodeStr: String)
        abstract fun sendSms(phoneNumberStr: String)
    }
}
