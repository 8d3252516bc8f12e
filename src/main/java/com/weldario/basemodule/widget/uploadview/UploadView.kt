/*
 * A RelativeLayout that inflates an upload panel and shows it in one of four modes, taken first
 * from XML attributes and later from changeModel. changeModel stores the mode and image path,
 * switches which child views are visible, and loads the path into the image view. A throttled
 * click subscription on the whole panel reads the stored mode: the two upload modes call the
 * registered Callback, and the two image modes open PhotoPreview on the stored path. That
 * subscription lives in a CompositeDisposable that is cleared on detach and renewed on attach.
 */
package com.weldario.basemodule.widget.uploadview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.weldario.basemodule.R
import com.weldario.basemodule.model.ImageBean
import com.weldario.basemodule.utils.kotlin.glideIntoAsBitmapPath
import com.weldario.basemodule.utils.kotlin.setNewVisibility
import com.weldario.basemodule.view.PhotoPreview
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class UploadView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * 全控件
     */
    private val mAllView: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.all_view) }
    /**
     * 上传图片模块
     */
    private val mUploadViewRl: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.upload_view_rl) }
    private val mUploadViewIv: ImageView by lazy { findViewById<ImageView>(R.id.upload_view_iv) }
    private val mUploadViewV: View by lazy { findViewById<View>(R.id.upload_view_v) }
    private val mUploadViewTv: TextView by lazy { findViewById<TextView>(R.id.upload_view_tv) }
    private val mUploadViewWatermarkTv: TextView by lazy { findViewById<TextView>(R.id.upload_view_watermark_tv) }

    /**
     * 没图描述
     */
    private val mUploadViewStrLl: LinearLayout by lazy { findViewById<LinearLayout>(R.id.upload_view_str_ll) }
    private val mUploadViewStrTv: ImageView by lazy { findViewById<ImageView>(R.id.upload_business_str_tv) }
    private var mUploadViewStrTvStr: String? = null//描述

    /**
     * Holds the single click subscription, and its size also tells onAttachedToWindow whether
     * initEvent has to run again.
     */
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * 当前状态
     */
    private var mModel: Int = 0
    /**
     * Set on every changeModel call and read both when loading the thumbnail and when opening the
     * preview.
     */
    private var mNetImagePath: String? = null

    companion object {
        /**
         * 无图模式
         */
        const val MODEL_NO_PIC = 0
        /**
         * 重新上传模式
         */
        const val MODEL_RE_UPLOAD = 1
        /**
         * 显示水印模式
         */
        const val MODEL_WATERMARK = 2
        /**
         * 显示图片模式
         */
        const val MODEL_PIC = 3
    }

    init {
        // Inflation must come first, because every lazy findViewById field looks up children added
        // by this call.
        View.inflate(context, R.layout.bm_upload_view, this)
        // When context is null no attributes are read, so the text stays null and the mode stays
        // MODEL_NO_PIC.
        val typeArray = context?.obtainStyledAttributes(attrs, R.styleable.UploadView)
        if (typeArray != null) {
            mUploadViewStrTvStr = typeArray.getString(R.styleable.UploadView_uploadview_text)
            mModel = typeArray.getInt(R.styleable.UploadView_uploadview_model, MODEL_NO_PIC)
        }
        typeArray?.recycle()

        // Applied with a null path, so an image mode set in XML shows no picture until changeModel
        // is called with a path.
        changeModel(mModel)
        initEvent()
    }

    private fun initEvent() {

        // throttleFirst lets through the first click in each one-second window; clicks at 0.0 s,
        // 0.4 s and 1.2 s pass only the first and the third.
        mDisposable.add(mAllView.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // Modes outside the four constants match no branch, so the click does nothing.
                    when (mModel) {
                        MODEL_RE_UPLOAD -> {
                            // Does nothing until setCallback has been called.
                            mCallback?.uploadPic()
                        }
                        MODEL_NO_PIC -> {
                            mCallback?.uploadPic()
                        }
                        MODEL_WATERMARK -> {
                            showImage(mNetImagePath)
                        }
                        MODEL_PIC -> {
                            showImage(mNetImagePath)
                        }
                    }
                }))
    }

    private var mCallback: Callback? = null

    /**
     * The Callback.
     */
    interface Callback {
        /**
         * Upload pic.
         */
        fun uploadPic()
    }

    /**
     * Wraps the one path in a one-element list and opens the preview at index 0, adding the
     * watermark hint layout only in watermark mode; context must be an Activity for the cast to
     * succeed.
     */
    private fun showImage(netImagePath: String?) {
        if (context == null)
            return
        val urls = ArrayList<ImageBean>()
        val bean = ImageBean("")
        bean.setNetPath(netImagePath)
        urls.add(bean)
        val builder = PhotoPreview.builder()
        if (mModel == MODEL_WATERMARK)
            builder.setWaterMarkLayoutRes(R.layout.minemodule_watermark_hint)
        builder.setPhotos(urls)
                .setCurrentItem(0)
                .start(context as Activity)
    }

    /**
     * Change model.
     * 需要修改状态 直接掉这个方法
     */
    @JvmOverloads
    fun changeModel(model: Int, netImagePath: String? = null) {
        // The path is overwritten on every call, so passing only a mode clears the earlier path
        // and later preview clicks receive null.
        this.mNetImagePath = netImagePath
        this.mModel = model
        // An unknown mode is still stored, but no visibility changes are made.
        when (model) {
            MODEL_NO_PIC -> {
                // Hides the whole image block without clearing the image that was loaded before.
                mUploadViewRl.setNewVisibility(View.GONE)
                mUploadViewStrLl.setNewVisibility(View.VISIBLE)
            }
            MODEL_RE_UPLOAD -> {
                mUploadViewStrLl.setNewVisibility(View.GONE)
                mUploadViewRl.setNewVisibility(View.VISIBLE)
                // In re-upload mode the overlay view and its text are shown over the loaded image,
                // and the watermark text is hidden.
                mUploadViewV.setNewVisibility(View.VISIBLE)
                mUploadViewTv.setNewVisibility(View.VISIBLE)
                mUploadViewWatermarkTv.setNewVisibility(View.GONE)
                mUploadViewIv.glideIntoAsBitmapPath(mNetImagePath)
            }
            MODEL_WATERMARK -> {
                mUploadViewStrLl.setNewVisibility(View.GONE)
                mUploadViewRl.setNewVisibility(View.VISIBLE)
                mUploadViewV.setNewVisibility(View.GONE)
                mUploadViewTv.setNewVisibility(View.GONE)
                // Watermark mode differs from MODEL_PIC only in showing this text.
                mUploadViewWatermarkTv.setNewVisibility(View.VISIBLE)
                mUploadViewIv.glideIntoAsBitmapPath(mNetImagePath)
            }
            MODEL_PIC -> {
                mUploadViewStrLl.setNewVisibility(View.GONE)
                mUploadViewRl.setNewVisibility(View.VISIBLE)
                mUploadViewV.setNewVisibility(View.GONE)
                mUploadViewTv.setNewVisibility(View.GONE)
                mUploadViewWatermarkTv.setNewVisibility(View.GONE)
                mUploadViewIv.glideIntoAsBitmapPath(mNetImagePath)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribes again after a detach dropped the click subscription.
        if (mDisposable.size() == 0) initEvent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the click subscription when the view leaves the window; attaching again renews it.
        mDisposable.clear()
    }

    /**
     * Sets callback.
     *
     * @param callback the callback
     */
    fun setCallback(callback: UploadView.Callback) {
        // Replaces any earlier callback, since only one is held.
        mCallback = callback
    }
}
