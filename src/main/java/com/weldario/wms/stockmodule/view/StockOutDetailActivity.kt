/*
 * Shows one stock-out order in detail, looked up by an id that startActivity puts in the launching
 * Intent. initView binds a picture adapter to datasPicList, and onResume asks
 * StockOutDetailPresenter for the order on every resume. The presenter reports back through
 * refreshUI, which fills the text views and rebuilds the log and picture lists in place. It then
 * refreshes the adapter. Tapping a picture opens PhotoPreview over ticketsPahtImageBean at the
 * same position, so that list and datasPicList must stay in the same order.
 */
package com.weldario.wms.stockmodule.view

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.weldario.basemodule.adapter.CommonAdapter
import com.weldario.basemodule.adapter.CustomViewHolder
import com.weldario.basemodule.base.BaseActivity
import com.weldario.basemodule.base.CustomToolbar
import com.weldario.basemodule.model.ImageBean
import com.weldario.basemodule.model.ItemImageModel
import com.weldario.basemodule.model.stock_model.StockOutInLogtemModel
import com.weldario.basemodule.model.stockout_model.StockOutDetailModel
import com.weldario.basemodule.utils.kotlin.dp2px
import com.weldario.basemodule.utils.kotlin.formatNumber
import com.weldario.basemodule.utils.kotlin.glideIntoAsBitmapPath
import com.weldario.basemodule.utils.kotlin.setMoreStyle
import com.weldario.basemodule.utils.kotlin.bean.TextMoreStyle
import com.weldario.basemodule.view.PhotoPreview
import com.weldario.wms.stockmodule.R
import com.weldario.wms.stockmodule.contract.StockOutDetailContract
import com.weldario.wms.stockmodule.presenter.StockOutDetailPresenter
import kotlinx.android.synthetic.main.activity_stock_out_detail.*

class StockOutDetailActivity : BaseActivity<StockOutDetailPresenter>(), StockOutDetailContract.View {

    private var stockOutDetailModel = StockOutDetailModel()
    // Read on first use, not at creation; a missing "id" extra throws IllegalArgumentException at
    // the first onResume.
    private val mId by lazy {
        intent.getStringExtra("id")
                ?: throw IllegalArgumentException("未传递参数id")
    }
    override fun configToolbar(rToolbar: CustomToolbar) {
        rToolbar.setTitle("出库详情")
                .setElevation(0f)
                .setOnLeftClickListener {
                    onBackPressed()
                }
    }

    override fun getContentView(): Int {
        return R.layout.activity_stock_out_detail
    }

    override fun initEvent() {
        super.initEvent()
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The adapter holds the datasPicList reference, so refreshUI must clear and refill that
        // list, never replace it.
        adapterPic = object : CommonAdapter<ItemImageModel>(mContext, R.layout.picture_evidence_recycle_item, datasPicList) {
            override fun convert(holder: CustomViewHolder, pahtModel: ItemImageModel, position: Int) {
                holder.getView<ImageView>(R.id.iv_picture_evidence_img).let {
                    it.glideIntoAsBitmapPath(pahtModel.src)
                    // The preview reads ticketsPahtImageBean when tapped, so it shows the list
                    // built by the latest refreshUI.
                    it.setOnClickListener(View.OnClickListener {
                        PhotoPreview.builder()
                            .setPhotos(ticketsPahtImageBean)
                            .setCurrentItem(position)
                            .start(this@StockOutDetailActivity)
                    })
                }
            }
        }
        rv_picture_evidence_pic_out.adapter = adapterPic
    }

    override fun onResume() {
        super.onResume()
        // The presenter is created lazily and reused, so each resume calls the same instance.
        if (null == mPresenter) {
            mPresenter = StockOutDetailPresenter(this)
        }
        // Reloads on every resume, so data changed on another screen shows on return.
        mPresenter?.getStockOutDetail(mId)
    }

    override fun refreshUI(model: StockOutDetailModel) {
        stockOutDetailModel = model
        tv_oid.text = model.stockOutCode
        tv_stock_type.text = model.stockOutTypeText
        tv_stock_way.text = model.stockOutWayText
        tv_goods_name.text = model.productName
        // An empty value shows "0"; otherwise formatNumber gets 3 for tonnes and 0 for the count.
        val totalTonne = if (TextUtils.isEmpty(model.planOutTotalTonne)) "0" else model.planOutTotalTonne.formatNumber(3)
        val actualOutTotalTonne = if (TextUtils.isEmpty(model.actualOutTotalTonne)) "0" else model.actualOutTotalTonne.formatNumber(3)
        val actualOutTotalCount =  if (TextUtils.isEmpty(model.actualOutTotalCount)) "0" else model.actualOutTotalCount.formatNumber(0)
        tv_state.text = if (model.state == "3") "已出库" else "待出库"
        tv_num_label.text = if (model.state == "3") "出库数量：" else "预计出库数量："

        // State "3" shows actual tonnes plus count, each followed by its unit; any other state
        // shows only planned tonnes.
        if (model.state=="3") {
            tv_num.setMoreStyle(
                    TextMoreStyle.builder(actualOutTotalTonne).setTextSize(14.dp2px()).setTextStyle(Typeface.BOLD).build(),
                    TextMoreStyle.builder("吨 ").setTextSize(14.dp2px()).setTextStyle(Typeface.NORMAL).build(),
                    TextMoreStyle.builder(actualOutTotalCount).setTextSize(14.dp2px()).setTextStyle(Typeface.BOLD).build(),
                    TextMoreStyle.builder("托").setTextSize(14.dp2px()).setTextStyle(Typeface.NORMAL).build())
        }else {
            tv_num.setMoreStyle(
                    TextMoreStyle.builder(totalTonne).setTextSize(14.dp2px()).setTextStyle(Typeface.BOLD).build(),
                    TextMoreStyle.builder("吨 ").setTextSize(14.dp2px()).setTextStyle(Typeface.NORMAL).build())
        }


        tv_cargo_owner.text = model.fromCustomerCompanyName
        tv_company.text = model.toCustomerCompanyName
        tv_relation_oid.text = String.format("关联单号：%s", if (TextUtils.isEmpty(model.relevanceCode))"暂无单号" else model.relevanceCode)
        // The safe call leaves the plate line unset when this layout has no such view.
        tv_plate_number?.let { it.text = String.format("车  牌 号：%s", model.vehicleNumber) }

        // Cleared first so a reload does not append a second copy of the logs.
        datasLog.clear()
        if(model.stockOutInLogs.isNullOrEmpty()){
            // ll_pic_out is set again below from filePathList, and that later check decides its
            // final visibility.
            ll_pic_out.visibility=View.GONE
        }else{
            ll_pic_out.visibility=View.VISIBLE
            datasLog.addAll(model.stockOutInLogs)
        }

        var createdTimeFrom = ""
        var stockOutTime = ""

        // Each time has its own pair of type codes; if several entries match, the last one in list
        // order wins, and with no match the time stays empty.
        for (item in datasLog) {
            if ("2" == item.type && "1" == item.stockInOutType) {
                createdTimeFrom =  item.createdTime
            }

            if ("2" == item.type && "5" == item.stockInOutType) {
                stockOutTime = item.createdTime
            }
        }
        tv_createdTime?.let { it.text = String.format("创建时间：%s", createdTimeFrom) }
        tv_stockOutTime?.let { it.text = String.format("出库时间：%s", stockOutTime) }
        // Hidden while no log matched, so an empty "出库时间：" label never shows.
        tv_stockOutTime.visibility=if(TextUtils.isEmpty(stockOutTime)) View.GONE else View.VISIBLE

        datasPicList.clear()
        if(model.filePathList.isNullOrEmpty()){
            ll_pic_out.visibility=View.GONE
        }else{
            ll_pic_out.visibility=View.VISIBLE
            datasPicList.addAll(model.filePathList)
            // Rebuilt only when there are pictures, one network ImageBean per entry, in the same
            // order as datasPicList.
            ticketsPahtImageBean.clear()
            for (item in datasPicList) {
                val itemImageBean = ImageBean(ImageBean.TYPE_NET)
                itemImageBean.netPath = item.src
                ticketsPahtImageBean.add(itemImageBean)
            }
        }
        // Null only if refreshUI runs before initView has built the adapter.
        adapterPic?.notifyDataSetChanged()
    }

    private var adapterPic: CommonAdapter<ItemImageModel>? = null
    // Holds the latest logs; refreshUI clears and refills it on each load.
    private var datasLog: ArrayList<StockOutInLogtemModel> = arrayListOf()
    //    出库单凭证列表
    private val datasPicList: ArrayList<ItemImageModel> = arrayListOf()
    // Network-image copies of datasPicList for PhotoPreview, index for index.
    private var ticketsPahtImageBean: ArrayList<ImageBean> = arrayListOf()

    companion object {
        @JvmStatic
        fun startActivity(appCompatActivity: AppCompatActivity, id: String?) {
            // A null id is still put as the extra, and mId then throws when the detail loads.
            val intent = Intent(appCompatActivity, StockOutDetailActivity::class.java)
            intent.putExtra("id", id)
            appCompatActivity.startActivity(intent)
        }
    }
}
