/*
 * Screen base that nests each subclass layout in a shared frame holding a title bar and registers
 * the screen with AppManager. It also owns a progress dialog, created lazily and reused, and a
 * CompositeDisposable. In onDestroy it dismisses the dialog, clears the subscriptions, notifies
 * the optional presenter and unregisters from AppManager, in that order.
 */
package com.weldario.basemodule.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.weldario.basemodule.R;
import com.weldario.basemodule.dialog.TankerProgressDialog;
import com.weldario.basemodule.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base screen: its layout under a CustomToolbar, then configToolbar, setStatusBar, initView,
 * initData and initEvent, all inside onCreate.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected P mPresenter;
    /**
     * Always this, typed as BaseActivity so that attached BaseFragments can reach its toolbar and
     * progress methods.
     */
    protected BaseActivity mContext;
    protected CustomToolbar mCustomToolbar;
    public View rootView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private TankerProgressDialog mProgressDialog;

    public abstract int getContentView();

    public abstract void configToolbar(CustomToolbar toolbar);

    protected abstract void initView(Bundle savedInstanceState);

    protected void initData() {
    }

    protected void initEvent() {
    }

    protected void setStatusBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        // Inflated with no parent; the frame gets its real parent only in setContentView.
        rootView = LayoutInflater.from(this).inflate(R.layout.bm_activity_base, null);
        ViewGroup content = rootView.findViewById(R.id.base_content_fl);
        // attachToRoot true puts the subclass's layout inside base_content_fl.
        LayoutInflater.from(this).inflate(getContentView(), content, true);
        setContentView(rootView);
        // The toolbar is wrapped after setContentView and before configToolbar, so a subclass can
        // style it there.
        mCustomToolbar = new CustomToolbar(rootView.findViewById(R.id.toolbar_rl));
        // The left icon acts as back by default; configToolbar may replace this listener.
        mCustomToolbar.setOnLeftClickListener(v -> onBackPressed());
        configToolbar(mCustomToolbar);
        setStatusBar();
        initView(savedInstanceState);
        initData();
        initEvent();
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void navigationTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new TankerProgressDialog(this, R.style.CustomDialog);
        }
        // The guard stops a second show while the dialog is already up. Repeated calls reuse the
        // single dialog.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed, so its window does not outlive
        // the activity.
        dismissProgress();
        // clear disposes every subscription added through addDisposable.
        mDisposables.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
