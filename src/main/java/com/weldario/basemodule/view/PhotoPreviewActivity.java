/*
 * Shows the pictures passed by PhotoPreview one per ViewPager page, with a position counter and a
 * close button. onCreate reads the Intent extras and inflates the optional watermark layout into
 * its frame. It then builds a PagerAdapter that creates an ImageView for each page on demand and
 * removes it when the pager drops it.
 */
package com.weldario.basemodule.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldario.basemodule.R;
import com.weldario.basemodule.model.ImageBean;
import com.weldario.basemodule.utils.kotlin.ImageViewEKt;

import java.util.ArrayList;

/** The pictures as pages from the chosen one, with the watermark layer when one is given. */
public class PhotoPreviewActivity extends AppCompatActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_photo_preview);
        ArrayList<ImageBean> photos = (ArrayList<ImageBean>) getIntent().getSerializableExtra(PhotoPreview.EXTRA_PHOTOS);
        // A missing extra becomes an empty list, so the adapter can count it without a null check.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int watermark = getIntent().getIntExtra(PhotoPreview.EXTRA_WATERMARK_LAYOUT, 0);
        if (watermark != 0) {
            // Attached straight into the watermark frame; 0 means none was given.
            LayoutInflater.from(this).inflate(watermark, findViewById(R.id.preview_watermark_fl), true);
        }
        TextView indexTv = findViewById(R.id.preview_index_tv);
        ViewPager pager = findViewById(R.id.preview_vp);
        // photos is reassigned above, so the anonymous classes below need this final copy.
        final ArrayList<ImageBean> pictures = photos;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so a page matches its
                // key by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // Each page loads getShowPath, which is the network path when the bean has one.
                ImageViewEKt.glideIntoAsBitmapPath(imageView, pictures.get(position).getShowPath());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown one-based: position 2 of 5 pictures reads 3/5.
                indexTv.setText((position + 1) + "/" + pictures.size());
            }
        });
        int current = getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);
        pager.setCurrentItem(current, false);
        // Set by hand as well, since no page-selected callback comes when the pager stays on item
        // 0.
        indexTv.setText((current + 1) + "/" + pictures.size());
        findViewById(R.id.preview_close_iv).setOnClickListener(v -> finish());
    }
}
