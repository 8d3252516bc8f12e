/*
 * Drives a two-step password reset screen: step 1 checks a phone number with an SMS code, and step
 * 2 sets a new password typed twice. Clicks on the code and confirm buttons are throttled and
 * passed to the presenter. The contract callbacks refreshDownCount and refreshUi update the
 * countdown label and switch steps. mCurrentStep is the shared state that the confirm handler,
 * back handling and the button-enable check all read when they run. Text streams from the four
 * input fields are combined into a password error hint and into the confirm button's enabled flag.
 */
package com.weldario.wms.view

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.weldario.basemodule.base.BaseActivity
import com.weldario.basemodule.base.CustomToolbar
import com.weldario.basemodule.utils.CommonUtils
import com.weldario.basemodule.utils.kotlin.setNewVisibility
import com.weldario.basemodule.utils.kotlin.validationMsgCode
import com.weldario.basemodule.utils.kotlin.validationPassword
import com.weldario.basemodule.utils.kotlin.validationPhoneNumber
import com.weldario.wms.R
import com.weldario.wms.contract.ForgetPasswordContract
import com.weldario.wms.presenter.ForgetPasswordPresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4

import kotlinx.android.synthetic.main.a_forget_password.*

import java.util.concurrent.TimeUnit

/**
 * 忘记密码页
 */
class ForgetPasswordActivity : BaseActivity<ForgetPasswordPresenter>(),
    ForgetPasswordContract.View {

    companion object {
        @JvmStatic
        fun startActivity(activity: AppCompatActivity) {
            activity.startActivity(Intent(activity, ForgetPasswordActivity::class.java))
        }
    }

    /**
     * 1 means phone verification and 2 means password reset. Only refreshUi writes it.
     */
    private var mCurrentStep = 1

    override fun getContentView(): Int = R.layout.a_forget_password

    override fun configToolbar(rToolbar: CustomToolbar?) {
        rToolbar?.apply {
            setBackground(R.color.white)
            setTitle("")
            setElevation(0f)
            setOnLeftClickListener {
                onBackPressed()
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        // throttleFirst keeps the first tap and drops any further taps in the next second, so a
        // double tap sends one SMS request.
        addDisposable(code_tv.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mPresenter.sendSms(phone_number_et.getString())
            }
        )
        addDisposable(ensure_tv.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The current step picks the presenter call. Step 2 sends only the first password,
                // because the button is enabled only when both fields match.
                if (mCurrentStep == 1) {
                    mPresenter.findPasswordPrepare(phone_number_et.getString(), code_et.text.toString())
                } else {
                    mPresenter.netEnsure(one_pwd_et.text.toString())
                }
            }
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The presenter is assigned before refreshUi(1) puts the screen on step 1.
        mPresenter = ForgetPasswordPresenter(this)
        initEt()
        refreshUi(1)
    }

    /**
     * In step 2, Back returns to step 1 and clears the passwords instead of closing the screen.
     */
    override fun onBackPressed() {
        if (mCurrentStep == 2) {
            refreshUi(1)
        } else {
            super.onBackPressed()
        }
    }

    private fun initEt() {
        val phoneObservable = phone_number_et.afterTextChangeEvents()
            .map { phone_number_et.getString() }
        val msgCodeObservable =
            code_et.afterTextChangeEvents().map { it.editable.toString() }
        val onePwdObservable =
            one_pwd_et.afterTextChangeEvents().map { it.editable.toString() }
        val twoPwdObservable =
            two_pwd_et.afterTextChangeEvents().map { it.editable.toString() }
        //首先处理手机内确认密码框
        addDisposable(
            Observable.combineLatest(
                onePwdObservable,
                twoPwdObservable,
                BiFunction<String, String, String> { onePwdStr, twoPwdStr ->
                    when {
                        // The hint appears only when both fields have text. A mismatch is reported
                        // before the format rule, so "Abc12345" against "Abc1234" shows the
                        // mismatch message.
                        onePwdStr.isNotEmpty() && twoPwdStr.isNotEmpty() -> {
                            if (onePwdStr != twoPwdStr) {
                                "两次输入密码不一致"
                            } else {
                                if (!onePwdStr.validationPassword()) {
                                    "只能输入8~16位大小写英文、数字"
                                } else {
                                    ""
                                }
                            }
                        }
                        else -> ""
                    }
                })
                .subscribe {
                    // An empty result means no error. INVISIBLE hides the hint but keeps its
                    // layout space, so the views below do not move.
                    if (it.isEmpty()) {
                        //正常取消错误信息显示
                        pwd_error_hint_tv.setNewVisibility(View.INVISIBLE)
                    } else {
                        //错误信息显示
                        pwd_error_hint_tv.setNewVisibility(View.VISIBLE)
                        pwd_error_hint_tv.text = it
                    }
                }
        )
        //处理下一步按钮是否可以点击
        addDisposable(Observable.combineLatest(
            phoneObservable,
            msgCodeObservable,
            onePwdObservable,
            twoPwdObservable,
            Function4<String, String, String, String, Boolean>
            { phoneStr, msgCodeStr, onePwdStr, twoPwdStr ->
                if (mCurrentStep == 1) {
                    when {
                        !phoneStr.validationPhoneNumber() -> false
                        !msgCodeStr.validationMsgCode() -> false
                        else -> true
                    }
                } else {
                    when {
                        onePwdStr.isEmpty() || twoPwdStr.isEmpty() -> false
                        onePwdStr != twoPwdStr -> false
                        !onePwdStr.validationPassword() -> false
                        else -> true
                    }
                }
            }).subscribe {
            // This is the only reactive writer of the enabled flag. It updates only when a field's
            // text changes.
            ensure_tv.isEnabled = it
        })
    }

    private fun closeKeyboard() {
        CommonUtils.closeKeyboard(
            this,
            phone_number_et,
            code_et,
            one_pwd_et,
            two_pwd_et
        )
    }

    override fun refreshDownCount(isEnable: Boolean, time: Int) {
        code_tv.isEnabled = isEnable
        if (isEnable) {
            code_tv.text = "重新获取"
        } else {
            // For example, a time of 30 gives "（30s）" on a disabled button. When isEnable is true,
            // the button is enabled again with the resend label.
            code_tv.text = "（" + time + "s）"
        }
    }

    override fun refreshUi(currentStep: Int) {
        //界面刷新
        mCurrentStep = currentStep
        //关闭键盘
        closeKeyboard()
        if (mCurrentStep == 1) {
            // Clearing the password fields makes them emit again. That re-runs the enable check,
            // now under step 1, so the button state matches the phone and code fields.
            one_pwd_et.setText("")
            two_pwd_et.setText("")
            step_name_tv.text = "手机号验证"
            step_name_hint_tv.text = "将发送6位验证码至您的手机，请注意查收"
            phone_number_ll.setNewVisibility(View.VISIBLE)
            pwd_ll.setNewVisibility(View.GONE)
            ensure_tv.text = "下一步"
        } else {
            // Changing the step does not make any field emit, so the button is disabled here
            // directly until the password fields change.
            ensure_tv.isEnabled = false
            step_name_tv.text = "重置密码"
            phone_number_ll.setNewVisibility(View.GONE)
            pwd_ll.setNewVisibility(View.VISIBLE)
            step_name_hint_tv.text = "请设置8~16位密码,必须包含大小写英文和数字"
            ensure_tv.text = "完成"
        }
    }
}
