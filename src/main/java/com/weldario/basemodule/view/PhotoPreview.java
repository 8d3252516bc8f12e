/*
 * Collects the preview's arguments into an Intent through a chained Builder, and start sends it to
 * PhotoPreviewActivity, which reads the same three extra keys. Any extra left unset falls back
 * there to an empty list, the first item or no watermark.
 */
package com.weldario.basemodule.view;

import android.app.Activity;
import android.content.Intent;

import com.weldario.basemodule.model.ImageBean;

import java.util.ArrayList;

/** Opens PhotoPreviewActivity on the pictures, at the current item. */
public class PhotoPreview {
    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_CURRENT_ITEM = "currentItem";
    public static final String EXTRA_WATERMARK_LAYOUT = "waterMarkLayoutRes";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        /**
         * ArrayList and ImageBean are both Serializable, so the list travels as one Serializable
         * extra.
         */
        public Builder setPhotos(ArrayList<ImageBean> photos) {
            intent.putExtra(EXTRA_PHOTOS, photos);
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public Builder setWaterMarkLayoutRes(int layoutRes) {
            intent.putExtra(EXTRA_WATERMARK_LAYOUT, layoutRes);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, PhotoPreviewActivity.class);
            activity.startActivity(intent);
        }
    }
}
