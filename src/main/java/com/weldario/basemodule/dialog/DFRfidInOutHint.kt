/*
 * Asks the user to confirm that an RFID warehouse stock-in or stock-out is complete, then sends
 * the matching completion request. A companion factory packs the direction, an id, the scanned
 * list and two count strings into the arguments Bundle, and lazy properties read them back,
 * throwing IllegalArgumentException if a key is absent. initView creates the progress dialog,
 * fills in the planned and actual figures for the direction, then wires the buttons, and the
 * confirm click starts the RfidApi call for that direction. Every subscription goes into one
 * CompositeDisposable, and a successful call notifies the Callback given to setCallback.
 */
package com.weldario.basemodule.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.weldario.basemodule.R
import com.weldario.basemodule.constants.RFIDFromEnum
import com.weldario.basemodule.http.api.RfidApi
import com.weldario.basemodule.http.func.HttpResponseFunc
import com.weldario.basemodule.http.func.ServerResponseFunc
import com.weldario.basemodule.model.MatchingGoodsInfoResponseModel
import com.weldario.basemodule.utils.ToastUtils
import com.weldario.basemodule.utils.kotlin.formatNumber
import com.weldario.basemodule.utils.kotlin.parseDouble
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DFRfidInOutHint : DFBase() {
    /**
     * Set only through setCallback and not kept in the arguments; when it is null, a successful
     * request still hides the progress dialog but notifies nobody.
     */
    private var mCallback: Callback? = null

    /**
     * Each argument is read on first access, so a missing key throws only when that property is
     * used: in IN mode mOutList and mUnitCountStr are never touched, and in OUT mode mInList and
     * mHoldCountStr are never touched.
     */
    private val mFromEnum: RFIDFromEnum by lazy {
        arguments?.getSerializable("RFIDFromEnum") as RFIDFromEnum? ?: throw IllegalArgumentException("未传递RFIDFromEnum")
    }

    private val mId: String by lazy {
        arguments?.getString("id") ?: throw IllegalArgumentException("未传递参数id")
    }

    private val mInList: ArrayList<String> by lazy {
        arguments?.getStringArrayList("inList") ?: throw IllegalArgumentException("为传递参数list")
    }

    private val mOutList: ArrayList<MatchingGoodsInfoResponseModel> by lazy {
        arguments?.getParcelableArrayList<MatchingGoodsInfoResponseModel>("outList") ?: throw IllegalArgumentException("为传递参数list")
    }

    private val mUnitCountStr: String by lazy {
        arguments?.getString("unitCountStr") ?: throw IllegalArgumentException("未传递参数unitCountStr")
    }

    private val mHoldCountStr: String by lazy {
        arguments?.getString("holdCountStr") ?: throw IllegalArgumentException("未传递参数holdCountStr")
    }

    private val mCd: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Created in initDialog; showProgress dereferences it with !!, so it must exist before any
     * request starts, which initView ensures by calling initDialog before initEvent.
     */
    private var progressDialog: TankerProgressDialog? = null

    private fun dismissProgress() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    private fun initDialog() {
        progressDialog = TankerProgressDialog(activity, R.style.CustomDialog)
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog?.setText("加载中···")
    }

    private fun initEvent() {
        // The cancel listener is not added to mCd; it only closes the dialog and sends nothing.
        requireView().findViewById<TextView>(R.id.cancel_tv).setOnClickListener { dismiss() }
        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // sends one completion request rather than two.
        mCd.add(requireView().findViewById<View>(R.id.ensure_tv).clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    when (mFromEnum) {
                        // Enum values other than IN and OUT fall to the empty branch and send
                        // nothing.
                        RFIDFromEnum.IN -> netStockIn()
                        RFIDFromEnum.OUT -> netStockOut()
                        else -> {}
                    }
                }
        )
    }

    private fun netStockIn() {
        showProgress()
        // The response is mapped through ServerResponseFunc, and errors go through
        // HttpResponseFunc; results are observed on the main thread, so the callback, toast and
        // dismiss all run on the UI thread.
        val disposable = RfidApi.getInstance().completeWarehouseStockIn(mId, mInList)
                .map(ServerResponseFunc())
                .onErrorResumeNext(HttpResponseFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The callback runs before the progress dialog is hidden, and this method
                    // never dismisses the hint dialog itself.
                    mCallback?.callback()
                    dismissProgress()
                }, {
                    ToastUtils.showToast(it.message)
                    dismissProgress()
                })
        // Added so that clearing mCd in onDestroy disposes a request that is still in flight.
        mCd.add(disposable)

    }

    private fun netStockOut() {
        showProgress()
        // Same pipeline as netStockIn, but it sends the matched goods models instead of the id
        // strings.
        val disposable = RfidApi.getInstance().completeWarehouseStockOut(mId, mOutList)
                .map(ServerResponseFunc())
                .onErrorResumeNext(HttpResponseFunc())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mCallback?.callback()
                    dismissProgress()
                }, {
                    ToastUtils.showToast(it.message)
                    dismissProgress()
                })
        mCd.add(disposable)
    }

    private fun showProgress() {
        if (!progressDialog!!.isShowing) progressDialog!!.show()
    }

    override fun initView(view: View?) {
        initDialog()
        // IN shows the passed hold count as planned and the size of mInList as actual; OUT
        // computes its actual figures from mOutList below.
        if (RFIDFromEnum.IN == mFromEnum) {
            requireView().findViewById<TextView>(R.id.plan_str_tv).text = "预计入库"
            requireView().findViewById<TextView>(R.id.plan_tv).text = "${mHoldCountStr}托"
            requireView().findViewById<TextView>(R.id.number_str_tv).text = "实际入库"
            requireView().findViewById<TextView>(R.id.number_tv).text = "${mInList.size}托"
            requireView().findViewById<TextView>(R.id.hint_str_tv).text = "是否确认入库完成？"
        } else {
            requireView().findViewById<TextView>(R.id.plan_str_tv).text = "预计出库"
            requireView().findViewById<TextView>(R.id.plan_tv).text = "${mUnitCountStr.formatNumber(3)}吨"
            requireView().findViewById<TextView>(R.id.number_str_tv).text = "实际出库"
            // The tonnage sums over every entry, while holdCount skips entries flagged
            // isAddPartData; for example, tonnages "1.5", "2" and "0.25" with one flagged entry
            // give a unitCount of 3.75 and a holdCount of 2.
            var holdCount = 0
            var unitCount = 0.0
            mOutList.forEach {
                unitCount += it.tonnage.parseDouble()
                if (!it.isAddPartData) {
                    holdCount++
                }
            }
            // The sum is turned back into a String so that formatNumber(3) formats it the same way
            // as the planned figure.
            requireView().findViewById<TextView>(R.id.number_tv).text = "${(unitCount.toString()).formatNumber(3)}吨  ${holdCount}托"
            requireView().findViewById<TextView>(R.id.hint_str_tv).text = "是否确认出库完成？"
        }
        // Must come after initDialog, because confirm clicks call showProgress.
        initEvent()
    }

    /**
     * DFBase inflates this layout, and it must contain every view id that the methods above look
     * up with requireView.
     */
    override fun createView(): Int {
        return R.layout.bm_df_rfid_in_out_hint
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes pending requests and the click stream, so no callback or toast runs
        // after destroy, and the progress dialog they showed is dismissed.
        mCd.clear()
        dismissProgress()
    }

    fun setCallback(callback: Callback) {
        this.mCallback = callback
    }

    interface Callback {
        fun callback()
    }

    companion object {
        @JvmStatic
        fun newInstanceIn(id: String, list: ArrayList<String>, unitCountStr:String, holdCountStr:String): DFRfidInOutHint {
            // Both count strings are stored in either mode, though IN reads only holdCountStr and
            // OUT reads only unitCountStr.
            val args = Bundle()
            args.putSerializable("RFIDFromEnum", RFIDFromEnum.IN)
            args.putString("id", id)
            args.putStringArrayList("inList", list)
            args.putString("unitCountStr", unitCountStr)
            args.putString("holdCountStr", holdCountStr)
            val fragment = DFRfidInOutHint()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstanceOut(id: String, list: ArrayList<MatchingGoodsInfoResponseModel>, unitCountStr:String, holdCountStr:String): DFRfidInOutHint {
            val args = Bundle()
            args.putSerializable("RFIDFromEnum", RFIDFromEnum.OUT)
            args.putString("id", id)
            // The list goes under outList here and under inList in newInstanceIn, matching the
            // lazy property that each direction reads.
            args.putParcelableArrayList("outList", list)
            args.putString("unitCountStr", unitCountStr)
            args.putString("holdCountStr", holdCountStr)
            val fragment = DFRfidInOutHint()
            fragment.arguments = args
            return fragment
        }
    }
}
