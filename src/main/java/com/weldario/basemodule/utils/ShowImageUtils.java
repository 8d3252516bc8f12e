/*
 * Loads a URL into an ImageView with Glide, showing the same placeholder while loading, when the
 * load fails and when the URL is null.
 */
package com.weldario.basemodule.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ShowImageUtils {
    public static void showImageView(Context context, int placeholder, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(imageView);
    }
}
