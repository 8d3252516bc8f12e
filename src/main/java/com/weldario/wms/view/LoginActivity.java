/*
 * Login screen that formats the phone-number username into space-separated groups as it is typed,
 * toggles the clear icons and password masking, and enables the login button only while both
 * fields pass the StringUtils checks. initView binds the fields and watchers and initEvent binds
 * the click handlers. A login click strips the grouping spaces and hands the credentials to the
 * LoginPresenter created in initData. When a stored user and token both exist, initView forwards
 * straight to the home screen and closes this activity. On entry it also asks for the notification
 * permission and requests a Bugly upgrade check.
 */
package com.weldario.wms.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.tencent.bugly.beta.Beta;
import com.weldario.basemodule.BaseApplication;
import com.weldario.basemodule.base.BaseActivity;
import com.weldario.basemodule.base.CustomToolbar;
import com.weldario.basemodule.common.Logger;
import com.weldario.basemodule.router.ReflectUtils;
import com.weldario.basemodule.utils.StringUtils;
import com.weldario.wms.R;
import com.weldario.wms.contract.LoginContract;
import com.weldario.wms.presenter.LoginPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 登录界面
 */
@Route(path = "/lm/LoginActivity")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    private ImageView iv_clear;
    private EditText et_username;
    private ImageView iv_clear_password;
    private EditText et_pwd;
    private CheckBox cb_hide_password;
    private TextView tv_forget_password;
    private TextView tv_device_id_label;
    private TextView tv_device_id;
    private TextView tv_login;
    private String TAG = "LoginActivity";
    /**
     * Separator placed between digit groups in the username; the formatter removes it before
     * regrouping, and attemptLogin removes all spaces before logging in.
     */
    private String addString = " ";
    private boolean isRun = false;

    @Override
    public void configToolbar(CustomToolbar mCustomToolbar) {
        mCustomToolbar.setToolbarVisible(false);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter = new LoginPresenter(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initEvent() {
        super.initEvent();
        //登录
        addDisposable(RxView.clicks(tv_login).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> attemptLogin()));
        // Emptying the field fires its text watcher, which hides this clear icon again.
        addDisposable(RxView.clicks(iv_clear).subscribe(unit -> {
            et_username.setText("");

        }));
        addDisposable(RxView.clicks(iv_clear_password).subscribe(unit -> {
            et_pwd.setText("");

        }));
        //忘记密码时候跳转
        addDisposable(RxView.clicks(tv_forget_password)
                .subscribe(unit -> ForgetPasswordActivity.startActivity(this)));
    }

    private boolean openDebugOnLongClick(View view) {
        navigationTo(DebugActivity.class);
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs before any view is bound; if notifications are off, the user is sent to this app's
        // system settings page.
        checkNotificationPermission();
        Beta.checkUpgrade(false,false);
        iv_clear = this.findViewById(R.id.iv_clear);
        et_username = this.findViewById(R.id.et_username);
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.i(TAG, "s=" + s + " start=" + start + " count=" + count + " after=" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.i(TAG, "s=" + s + " start=" + start + " before=" + before + " count=" + count);

                // The clear icon is shown only while the field holds text.
                if (s.length() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.i(TAG, "s=" + s);
                if(isRun)
                {
                    isRun = false;
                }else{
                    isRun = true;
                    Logger.i("tag","onTextChanged()");

                    /**
                     * 这里把用户输入的字符转成string类型
                     */
                    String str = s.toString();
                    String newStr = "";
                    // Stripping the old separators first lets the grouping be rebuilt from scratch
                    // on every edit, including deletions in the middle.
                    str = str.replace(addString,"");

                    /**
                     * 前3个字符后加一个空格，之后每隔4个字符加一个空格
                     */
                    int i=0;
                    // Text of three characters or fewer skips this branch and falls through
                    // unchanged with i at 0. Longer text gets a space after the third character;
                    // for example, 13812345678 starts as "138 " and i becomes 3.
                    if(3 < str.length()) {
                        newStr = str.substring(0, 3) + addString;
                        i=3;
                    }

                    // The strict < keeps the last block, even a full one of four, out of the loop,
                    // so no trailing space is added. Continuing the example, i=3 adds "1234 " and
                    // i becomes 7; 7+4 is not below 11, so the tail append adds 5678, giving 138
                    // 1234 5678.
                    for (; i+4 < str.length();) {

                        String newStr1 = str.substring(i, i+4);
                        newStr = newStr + newStr1 + addString;
                        i += 4;

                    }
                    newStr += str.substring(i, str.length());


                    // This setText re-enters afterTextChanged, which the isRun toggle absorbs; the
                    // cursor is then placed at the end of the regrouped text so typing continues
                    // after it.
                    et_username.setText(newStr);
                    et_username.setSelection(newStr.length());
                }
            }
        });
        // Returning false from onCreateActionMode aborts the text-selection action mode, so no
        // copy, cut or paste menu appears for the username.
        et_username.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });

        iv_clear_password = this.findViewById(R.id.iv_clear_password);
        et_pwd = this.findViewById(R.id.et_pwd);
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.i(TAG, "start=" + start + " count=" + count + " after=" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.i(TAG, "start=" + start + " before=" + before + " count=" + count);

                // As with the username, the clear icon is visible only while the password is
                // non-empty.
                if (s.length() > 0) {
                    iv_clear_password.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_password.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.i(TAG, "length=" + s.length());
            }
        });

        cb_hide_password = this.findViewById(R.id.cb_hide_password);
        cb_hide_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.d(TAG, "onCheckedChanged: " + isChecked);
                // Checked shows the password in plain text and unchecked masks it; after each
                // switch the cursor is put back after the last character.
                if (isChecked) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_pwd.setSelection(et_pwd.length());
                } else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_pwd.setSelection(et_pwd.length());
                }
                // From the first toggle on, the password field accepts only ASCII digits and
                // letters; nothing here sets that restriction before a toggle.
                et_pwd.setKeyListener(DigitsKeyListener.getInstance("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM"));

            }
        });

        tv_forget_password = this.findViewById(R.id.tv_forget_password);

        // textChanges emits the current text on subscribe, so the button state is set at once and
        // recomputed on every edit in either field. The mobile check receives the displayed text,
        // spaces included.
        tv_login = this.findViewById(R.id.tv_login);
        // 用户名和密码都校验通过时，登录按钮才可点击
        addDisposable(Observable.combineLatest(
                RxTextView.textChanges(et_username).map(CharSequence::toString)
                        // 验证手机号
                        .map(StringUtils::checkMobileNum),
                RxTextView.textChanges(et_pwd).map(CharSequence::toString)
                        // 验证密码
                        .map(StringUtils::checkPwd),
                (mobileValid, pwdValid) -> mobileValid && pwdValid)
                .subscribe(isEnable -> tv_login.setEnabled(isEnable))
        );
        //如果用户和token都存在，立刻跳转
        if (BaseApplication.getInstance().getUserManager().getUser() != null && BaseApplication.getInstance().getToken() != null) {
            // This check runs after all listeners are bound. When a user and a token are both
            // stored, the home screen opens at index 0 and this activity finishes, so Back does
            // not return to it.
            ReflectUtils.navigationToHome(mContext, 0);
            mContext.finish();
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

    }

    protected void attemptLogin() {
        // The spaces added by the formatter are removed so the presenter receives the bare number;
        // the password is sent as typed.
        String username = et_username.getText().toString().replace(" ", "");
        String userPassword = et_pwd.getText().toString();
        mPresenter.login(username, userPassword);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    /**
     * 检查通知权限
     */
    private void checkNotificationPermission() {
        // Acts only when notifications are disabled. It opens the app-details settings screen for
        // this package through a package: URI.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            showMessage("请打开应用的通知权限，以方便接收到通知消息");
            Intent intent = new Intent();
            //跳转到应用详情设置页
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }
}
