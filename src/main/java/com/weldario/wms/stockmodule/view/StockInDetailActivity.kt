/*
 * Shows the details of one stock-in record, looked up by the "id" extra that the companion's
 * startActivity puts into the launching Intent. On every onResume the activity makes sure a
 * StockInDetailPresenter exists and asks it for the detail. refreshUI, the contract's view
 * callback, then fills the text views and rebuilds three lists it owns: log entries, picture
 * models and preview beans. The picture adapter is built once in initView over datasPicList, so
 * later loads refill that same list and call notifyDataSetChanged instead of replacing the
 * adapter.
 */
package com.weldario.wms.stockmodule.view

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.weldario.basemodule.adapter.CommonAdapter
import com.weldario.basemodule.adapter.CustomViewHolder
import com.weldario.basemodule.base.BaseActivity
import com.weldario.basemodule.base.CustomToolbar
import com.weldario.basemodule.model.ImageBean
import com.weldario.basemodule.model.ItemImageModel
import com.weldario.basemodule.model.stock_model.StockInDetailModel
import com.weldario.basemodule.model.stock_model.StockOutInLogtemModel
import com.weldario.basemodule.utils.kotlin.bean.TextMoreStyle
import com.weldario.basemodule.utils.kotlin.dp2px
import com.weldario.basemodule.utils.kotlin.formatNumber
import com.weldario.basemodule.utils.kotlin.glideIntoAsBitmapPath
import com.weldario.basemodule.utils.kotlin.setMoreStyle
import com.weldario.basemodule.view.PhotoPreview
import com.weldario.wms.stockmodule.R
import com.weldario.wms.stockmodule.contract.StockInDetailContract
import com.weldario.wms.stockmodule.presenter.StockInDetailPresenter

/**
 *  describe : 入库信息详情
 */
class StockInDetailActivity : BaseActivity<StockInDetailPresenter>(), StockInDetailContract.View {

    /**
     * Stays null until initView runs; refreshUI uses a safe call, so a refresh before then only
     * skips the notify.
     */
    private var adapterPic: CommonAdapter<ItemImageModel>? = null
    /**
     * Read lazily on first use in onResume. A missing or null "id" extra makes getStringExtra
     * return null and throws here.
     */
    private val mId: String by lazy {
        intent.getStringExtra("id") ?: throw IllegalArgumentException("未传递参数id")
    }
    /**
     * Keeps the last model passed to refreshUI; it starts as an empty model until the first load
     * arrives.
     */
    private var stockInDetailModel = StockInDetailModel()

    override fun configToolbar(rToolbar: CustomToolbar) {
        rToolbar.setTitle("入库详情")
                .setElevation(0f)
                .setOnLeftClickListener { onBackPressed() }
    }

    override fun getContentView() = R.layout.activity_stock_in_detail

    override fun initEvent() {
        super.initEvent()
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The adapter holds datasPicList itself, not a copy. That list must stay the same
        // instance, which is why it is a val cleared and refilled in refreshUI.
        adapterPic = object : CommonAdapter<ItemImageModel>(mContext, R.layout.picture_evidence_recycle_item, datasPicList) {
            override fun convert(holder: CustomViewHolder, pahtModel: ItemImageModel, position: Int) {
                val ivpicture = holder.getView<ImageView>(R.id.iv_picture_evidence_img)

                ivpicture.glideIntoAsBitmapPath(pahtModel.src)
                ivpicture.setOnClickListener {
                    // The preview opens on the tapped picture because position lines up with
                    // ticketsPahtImageBean.
                    PhotoPreview.builder().setPhotos(ticketsPahtImageBean)
                            .setCurrentItem(position)
                            .start(this@StockInDetailActivity)
                }
            }
        }

        val mPictureRecyclerView = findViewById<RecyclerView>(R.id.rv_picture_evidence_pic_in)
        mPictureRecyclerView.adapter = adapterPic
    }

    /**
     * The detail is requested on every resume, so returning from the photo preview or another
     * screen reloads it.
     */
    override fun onResume() {
        super.onResume()
        if (mPresenter == null) {
            mPresenter = StockInDetailPresenter(this)
        }
        mPresenter?.getStockDetail(mId)
    }

    /**
     * @desc刷新ui
     */
    override fun refreshUI(model: StockInDetailModel) {
        stockInDetailModel = model

        findViewById<TextView>(R.id.tv_oid).text = model.stockInCode
        findViewById<TextView>(R.id.tv_stock_type).text = model.getStockInTypeText()
        findViewById<TextView>(R.id.tv_goods_name).text = model.productName
        // Blank strings become "0" without calling formatNumber. Counts get formatNumber(0) and
        // tonnages get formatNumber(3).
        val planNum = if (TextUtils.isEmpty(model.planInCount)) "0" else model.planInCount.formatNumber(0)
        val planTotal = if (TextUtils.isEmpty(model.planInTonnage)) "0" else model.planInTonnage.formatNumber(3)
        val actualNum = if (TextUtils.isEmpty(model.actualInCount)) "0" else model.actualInCount.formatNumber(0)
        val actualTotal = if (TextUtils.isEmpty(model.actualInTonnage)) "0" else model.actualInTonnage.formatNumber(3)
        // Only state "3" picks the first wording for the status and the number label; any other
        // value, null included, gets the second wording.
        findViewById<TextView>(R.id.tv_state).text =
                if (model.state == "3") "已入库" else "待入库"
        findViewById<TextView>(R.id.tv_num_label).text =
                if (model.state == "3") "入库数量：" else "预计入库数量："

        //已入库 展示 实际入库总量
        if (model.state == "3") {
            // Four styled spans make the text read as tonnage, unit, count, unit. Here they use
            // the actual figures; the else branch uses the planned ones.
            findViewById<TextView>(R.id.tv_num).setMoreStyle(
                    TextMoreStyle.builder(actualTotal).setTextSize(14.dp2px()).setTextStyle(Typeface.BOLD).build(),
                    TextMoreStyle.builder("吨 ").setTextSize(14.dp2px()).setTextStyle(Typeface.NORMAL).build(),
                    TextMoreStyle.builder(actualNum).setTextSize(14.dp2px()).setTextStyle(Typeface.BOLD).build(),
                    TextMoreStyle.builder("托").setTextSize(14.dp2px()).setTextStyle(Typeface.NORMAL).build()
            )
        } else {
            findViewById<TextView>(R.id.tv_num).setMoreStyle(
                    TextMoreStyle.builder(planTotal).setTextSize(14.dp2px()).setTextStyle(Typeface.BOLD).build(),
                    TextMoreStyle.builder("吨 ").setTextSize(14.dp2px()).setTextStyle(Typeface.NORMAL).build(),
                    TextMoreStyle.builder(planNum).setTextSize(14.dp2px()).setTextStyle(Typeface.BOLD).build(),
                    TextMoreStyle.builder("托").setTextSize(14.dp2px()).setTextStyle(Typeface.NORMAL).build()
            )
        }
        findViewById<TextView>(R.id.tv_company).text = model.upStreamCompanyName
        findViewById<TextView>(R.id.tv_relation_oid)?.run {
            // A null or empty relevanceCode is replaced by the fallback text before the label
            // prefix is added.
            val relevanceCode = StringBuilder(if (model.relevanceCode.isNullOrEmpty()) "暂无单号" else model.relevanceCode)
            this.text = "关联单号：${relevanceCode}"
        }
        findViewById<TextView>(R.id.tv_plate_number)?.run {
            this.text = "车  牌 号：${model.vehicleNumber}"
        }
        findViewById<TextView>(R.id.tv_createdTime)?.run {
            this.text = "创建时间：${model.createdTime}"
        }
        findViewById<TextView>(R.id.tv_stockInTime)?.run {
            this.text = "入库时间：${model.stockInTime}"
        }
        findViewById<TextView>(R.id.tv_stockInTime).visibility = if (model.stockInTime.isNullOrEmpty()) View.GONE else View.VISIBLE


        // Cleared before each load so entries from an earlier response do not pile up.
        datasLog.clear()
        var createdTime = ""
        var stockInTime = ""
        // A null or empty log list hides ll_pic_in. The stockInBills check below sets the same
        // view again, and that later setting wins.
        if (model.stockOutInLogs == null || model.stockOutInLogs.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_pic_in).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_pic_in).visibility = View.VISIBLE
            datasLog.addAll(model.stockOutInLogs)

            // 获取createdTime 和 stockInTime
            for (i in 0 until datasLog.size) {
                val stockOutInLogtemModel = datasLog[i]
                if ("1" == stockOutInLogtemModel.type) {
                    if ("1" == stockOutInLogtemModel.stockInOutType) {
                        createdTime = stockOutInLogtemModel.createdTime
                    }
                    if ("5" == stockOutInLogtemModel.stockInOutType) {
                        stockInTime = stockOutInLogtemModel.createdTime
                    }
                }
            }
        }
        findViewById<TextView>(R.id.tv_createdTime)?.run {
            this.text = "创建时间：${createdTime}"
        }
        findViewById<TextView>(R.id.tv_stockInTime)?.run {
            this.text = "入库时间：${stockInTime}"
        }
        // The stock-in time row is hidden whenever the logs held no type "1" / "5" entry.
        findViewById<TextView>(R.id.tv_stockInTime).visibility = if (stockInTime.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The adapter reads this list directly, so clearing and refilling it followed by the
        // notify below updates the grid.
        datasPicList.clear()
        if (model.stockInBills == null || model.stockInBills.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_pic_in).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_pic_in).visibility = View.VISIBLE
            datasPicList.addAll(model.stockInBills)
            // Rebuilt in the same order as datasPicList, so an adapter position also indexes the
            // matching preview bean.
            ticketsPahtImageBean.clear()

            for (datasPic in datasPicList) {
                // Each bill becomes a network-type ImageBean whose netPath is the bill's src.
                var bean = ImageBean(ImageBean.TYPE_NET)
                bean.netPath = datasPic.src
                ticketsPahtImageBean.add(bean)
            }
        }
        adapterPic?.notifyDataSetChanged()
    }


    /**
     * Log entries from the latest load; refreshUI only reads them for the two timestamps.
     */
    private var datasLog: ArrayList<StockOutInLogtemModel> = arrayListOf()
    private val datasPicList: ArrayList<ItemImageModel> = arrayListOf()

    /**
     * Photos given to PhotoPreview when a thumbnail is tapped.
     */
    private var ticketsPahtImageBean = arrayListOf<ImageBean>()


    companion object {

        /**
         * 启动查看入库信息页
         * @param mId 单据id
         */
        @JvmStatic
        fun startActivity(appCompatActivity: AppCompatActivity, mId: String?) {
            // The id travels as a Bundle extra under "id", the same key the lazy mId reads back. A
            // null id is stored as-is and fails only when the new activity first resumes.
            val intent = Intent(appCompatActivity, StockInDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("id", mId)
            intent.putExtras(bundle)
            appCompatActivity.startActivity(intent)
        }
    }
}
