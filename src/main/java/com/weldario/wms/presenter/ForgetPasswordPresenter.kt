/*
 * Runs a three-step password reset. sendSms asks the server for a verification code for the phone
 * number and, once the server accepts, starts a countdown. findPasswordPrepare sends the phone
 * number and SMS code and keeps the returned PasswordPrepareModel. netEnsure sends that model's
 * updatePasswordToken with the new password. Each step first checks its input locally and shows a
 * toast if the check fails. It then shows progress, subscribes through addSubscription with a
 * CommonObserver, and dismisses progress in both onNext and onError. mPrepareModel links the
 * second step to the third, so findPasswordPrepare must succeed before netEnsure has a token to
 * send.
 */
package com.weldario.wms.presenter

import com.weldario.basemodule.constants.VerificationCodeTypeEnum
import com.weldario.basemodule.http.CommonObserver
import com.weldario.basemodule.http.ExceptionEngine
import com.weldario.basemodule.model.login_model.PasswordPrepareModel
import com.weldario.basemodule.utils.ToastUtils
import com.weldario.basemodule.utils.kotlin.validationMsgCode
import com.weldario.basemodule.utils.kotlin.validationPassword
import com.weldario.basemodule.utils.kotlin.validationPhoneNumber
import com.weldario.wms.api.LoginApi
import com.weldario.wms.contract.ForgetPasswordContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class ForgetPasswordPresenter(view: ForgetPasswordContract.View)
    : ForgetPasswordContract.Presenter(view) {
    /**
     * Stays null until findPasswordPrepare succeeds. It is replaced on each later success, so
     * netEnsure always uses the latest token.
     */
    private var mPrepareModel: PasswordPrepareModel? = null
    /**
     * Length of the resend countdown in seconds, because the interval below ticks once per second.
     */
    private val TIME = 60
    /**
     * Holds only the countdown subscription, kept apart from addSubscription so it can be cleared
     * on a resend without touching request subscriptions.
     */
    private val mCd = CompositeDisposable()

    override fun sendSms(phoneNumberStr: String) {
        if (!phoneNumberStr.validationPhoneNumber()) {
            ToastUtils.showToast("请输入正确手机号！")
            return
        }

        // Validation and its toast run even without a view; only the network request needs one.
        if (mView == null) return
        mView.showProgress()

        addSubscription(
            LoginApi.getInstance()
                .getVerificationCode(phoneNumberStr, VerificationCodeTypeEnum.PASSWORD_RETRIEVE),
            object : CommonObserver<Any>(mView.context, false) {
                override fun onError(t: ExceptionEngine.ResponseThrowable?) {
                    if (mView == null) return
                    mView.dismissProgress()
                    ToastUtils.showToast(t!!.message)
                }

                override fun onNext(t: Any) {
                    if (mView == null) return
                    mView.dismissProgress()

                    // The countdown starts only after the server accepts the request, so a failed
                    // send does not lock the resend control.
                    createDownCount()
                }
            })
    }

    private fun createDownCount() {
        // Drops any countdown still running, so a second send restarts at TIME instead of two
        // timers updating the view at once.
        mCd.clear()


        // With TIME = 60, take(61) emits t = 0 through 60, so the view gets 60, 59 … 1 and then a
        // final done call.
        mCd.add(Observable.interval(0, 1, TimeUnit.SECONDS)
            .take((TIME + 1).toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    if (mView == null) return
                    // On the last tick (t = 60), true marks the countdown as finished and TIME is
                    // passed back as the reset value.
                    if (t >= TIME) {
                        mView.refreshDownCount(true, TIME)
                        return
                    }
                    // Remaining seconds: t = 0 gives 60 and t = 59 gives 1.
                    mView.refreshDownCount(false, TIME - t.toInt())
                }
            }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it does not keep ticking after the presenter is destroyed.
        mCd.clear()
    }

    /**
     * Checks the phone number and SMS code and stores the returned password token.
     */
    override fun findPasswordPrepare(phoneNumberStr: String, smsCodeStr: String) {
        if (!phoneNumberStr.validationPhoneNumber()) {
            ToastUtils.showToast("请输入正确手机号！")
            return
        }

        if (!smsCodeStr.validationMsgCode()) {
            ToastUtils.showToast("请输入正确验证码！")
            return
        }

        if (mView == null) return
        mView.showProgress()

        addSubscription(
            LoginApi.getInstance().findPasswordPrepare(phoneNumberStr, smsCodeStr),
            object : CommonObserver<PasswordPrepareModel>(mView.context, false) {
                override fun onError(t: ExceptionEngine.ResponseThrowable?) {
                    if (mView == null) return
                    mView.dismissProgress()
                    ToastUtils.showToast(t!!.message)
                }

                override fun onNext(t: PasswordPrepareModel) {
                    if (mView == null) return
                    mView.dismissProgress()
                    // Stored for netEnsure, which reads updatePasswordToken from it.
                    mPrepareModel = t
                    mView.refreshUi(2)
                }
            }
        )
    }

    /**
     * Sets the new password using the token from [findPasswordPrepare].
     */
    override fun netEnsure(pwdStr: String) {
        if (!pwdStr.validationPassword()) {
            ToastUtils.showToast("请输入正确密码！")
            return
        }

        if (mView == null) return
        mView.showProgress()

        // If findPasswordPrepare has not succeeded, mPrepareModel is null and the elvis operator
        // supplies an empty token instead of throwing.
        addSubscription(LoginApi.getInstance()
            .findPassword(mPrepareModel?.updatePasswordToken ?: "", pwdStr),
            object : CommonObserver<Any>(mView.context, false) {
                override fun onError(t: ExceptionEngine.ResponseThrowable) {
                    if (mView == null) return
                    mView.dismissProgress()
                    ToastUtils.showToast(t.message)
                }

                override fun onNext(o: Any) {
                    if (mView == null) return
                    mView.dismissProgress()
                    ToastUtils.showToast("修改密码成功！")
                    // Closes the screen only after the server confirms the password change.
                    mView.context.finish()
                }
            })
    }

}
