/*
 * Tab page base that inflates getLayoutId() and lets the page configure its host activity's shared
 * title bar before running its setup hooks. The host must be a BaseActivity; progress calls are
 * forwarded to it. Subscriptions are disposed when the view is destroyed, while the presenter is
 * notified only when the fragment itself is destroyed.
 */
package com.weldario.basemodule.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldario.basemodule.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base tab page: once its view exists, configToolbar, initView / initViews, initData and
 * initEvent run in that order.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected P mPresenter;
    protected BaseActivity mContext;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    public void configToolbar(CustomToolbar toolbar) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // activity.
        mContext = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onAttach runs before onViewCreated, so mContext is set here. All pages act on the one
        // toolbar of the host, so the last page to override configToolbar and create its view
        // decides its look.
        configToolbar(mContext.mCustomToolbar);
        initView(view);
        initViews(view);
        initData();
        initEvent();
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /** Disposes of one subscription and drops it. */
    public void removeDisposable(Disposable disposable) {
        mDisposables.remove(disposable);
    }

    public void register(Disposable disposable) {
        // Same as addDisposable.
        addDisposable(disposable);
    }

    public void navigationTo(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    @Override
    public Activity getContext() {
        // getActivity returns null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        mContext.showProgress();
    }

    @Override
    public void dismissProgress() {
        mContext.dismissProgress();
    }

    @Override
    public void onDestroyView() {
        // Subscriptions follow the view's life: they are disposed when the view goes, and later
        // ones can still be added if the fragment gets a new view.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // The presenter is kept across view re-creations and told only when the fragment
            // itself ends.
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}
