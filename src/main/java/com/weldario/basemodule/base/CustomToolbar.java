/*
 * Holds the title bar view and its left icon and title, looked up once by id. Each setter changes
 * one of the three views.
 */
package com.weldario.basemodule.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldario.basemodule.R;

/**
 * The title bar of BaseActivity's layout; each setter returns this for chaining.
 */
public class CustomToolbar {
    private final View toolbar;
    private final ImageView leftIcon;
    private final TextView title;

    public CustomToolbar(View toolbar) {
        this.toolbar = toolbar;
        // The toolbar view must contain toolbar_left_iv and toolbar_title_tv, or the setters that
        // use them throw NullPointerException.
        leftIcon = toolbar.findViewById(R.id.toolbar_left_iv);
        title = toolbar.findViewById(R.id.toolbar_title_tv);
    }

    public CustomToolbar setToolbarVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden bar takes no space in the layout.
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CustomToolbar setTitleColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public CustomToolbar setElevation(float elevation) {
        toolbar.setElevation(elevation);
        return this;
    }

    public CustomToolbar setLeftIcon(int res) {
        leftIcon.setImageResource(res);
        return this;
    }

    public CustomToolbar setBackground(int res) {
        toolbar.setBackgroundResource(res);
        return this;
    }

    public CustomToolbar setTitle(String text) {
        title.setText(text);
        return this;
    }

    /**
     * Replaces any earlier listener, including the back action BaseActivity installs.
     */
    public CustomToolbar setOnLeftClickListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
        return this;
    }
}
