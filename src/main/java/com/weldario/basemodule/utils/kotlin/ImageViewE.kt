/*
 * Loads an image into an ImageView as a bitmap through Glide. It first builds request options,
 * then picks what to load.
 */
package com.weldario.basemodule.utils.kotlin

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.weldario.basemodule.BaseApplication
import com.weldario.basemodule.R

/**
 * 以 Bitmap 方式加载图片，path 为空时显示 noPic
 */
@JvmOverloads
fun ImageView.glideIntoAsBitmapPath(path: Any?, roundDp: Int = 0, @DrawableRes loadingPic: Int = R.drawable.ic_circular_picture_loading,
                                    @DrawableRes errorPic: Int = R.drawable.ic_circular_picture_error,
                                    @DrawableRes noPic: Int = R.drawable.ic_circular_picture_no) {
    // The loading drawable shows while the request runs. Fallback only applies to a null model,
    // which the substitution below prevents.
    var requestOption: RequestOptions = RequestOptions().placeholder(loadingPic).error(errorPic).fallback(errorPic)
    // roundDp 为圆角半径（dp）
    if(roundDp > 0) {
        // The radius is converted to pixels first, so 8 dp at density 2.0 becomes 16 px. A zero or
        // negative radius skips rounding.
        requestOption = requestOption.transform(RoundedCorners(roundDp.dp2px()))
    }
    // The application context ties the request to the app's lifecycle rather than the host
    // screen's.
    Glide.with(BaseApplication.getInstance().applicationContext).asBitmap()
        .apply(requestOption)
        .load(if (path == null) {
            noPic
        } else if(path is String && path.isEmpty()) {
            noPic
        } else {
            path
        }).into(this)
}
