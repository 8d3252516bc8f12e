/*
 * Shows the app version plus the user's name and phone, and offers rows for about, upgrade check
 * and logout. initView fills in the version, and initEvent wires the row clicks. On every resume,
 * onResume makes sure a presenter exists and asks it for the user info. The presenter answers
 * through refreshUI.
 */
package com.weldario.minemodule.view

import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.jakewharton.rxbinding3.view.clicks
import com.tencent.bugly.beta.Beta
import com.weldario.basemodule.BaseApplication
import com.weldario.basemodule.base.BaseFragment
import com.weldario.basemodule.dialog.ExitPopupWindow
import com.weldario.basemodule.model.mine_model.MineInfoModel
import com.weldario.basemodule.router.ReflectUtils
import com.weldario.minemodule.R
import com.weldario.minemodule.contract.MineContract
import com.weldario.minemodule.presenter.MinePresenter

import java.util.concurrent.TimeUnit

@Route(path = "/mm/MineFragment")
class MineFragment : BaseFragment<MinePresenter>(), MineContract.View {
    override fun initView(view: View) {
        requireView().findViewById<TextView>(R.id.tv_version_name).text = BaseApplication.getInstance().versionName
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_user
    }

    override fun initData() {

    }

    override fun initEvent() {
        super.initEvent()
        // Each row's clicks go through throttleFirst, so within one second only the first tap
        // acts. The subscription goes to addDisposable.
        addDisposable(requireView().findViewById<RelativeLayout>(R.id.rl_about).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            navigationTo(AboutActivity::class.java)
        })
        addDisposable(requireView().findViewById<RelativeLayout>(R.id.rl_update).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Starts a Bugly upgrade check as a manual, non-silent request.
            Beta.checkUpgrade(true,false)
        })

        addDisposable(requireView().findViewById<RelativeLayout>(R.id.rl_exit).clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // Confirming the popup opens login through ReflectUtils, then calls exit on the
            // application, then finishes the host activity, in that order.
            ExitPopupWindow.create(mContext, object : ExitPopupWindow.OnSelectListener {
                override fun onSelect() {
                    ReflectUtils.navigationToLogin(mContext)
                    BaseApplication.getInstance().exit()
                    mContext.finish()
                }
            })
                .setAnchorView(mContext.rootView)
                .apply()
                .showAtLocation(mContext.rootView, Gravity.BOTTOM, 0, 0)
        })
    }

    override fun onResume() {
        super.onResume()
        // The presenter is created here if absent, so getMineInfo always has one. This runs on
        // each resume, so the info reloads whenever the fragment comes back.
        if (null == mPresenter) mPresenter = MinePresenter(this)
        mPresenter!!.getMineInfo()
    }

    /**
     * Called with the loaded model. It writes the name and phone into views looked up through
     * requireView.
     */
    override fun refreshUI(model: MineInfoModel) {
        requireView().findViewById<TextView>(R.id.tv_name).text = model.name
        requireView().findViewById<TextView>(R.id.tv_phone).text = model.mobilePhone
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
