/*
 * Draws a tappable icon at the end of an EditText and keeps it in step with the text. init reads
 * the icon and its size from XML attributes. Each focus or text change then recomputes visibility
 * through showIcon, which places the icon as the right compound drawable. onTouchEvent reports
 * taps in that drawable's area to the callback set with setMClick.
 */
package com.weldario.basemodule.widget.myedittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.weldario.basemodule.R;
import com.weldario.basemodule.utils.kotlin.ViewEKt;

/**
 * An EditText with an end icon (R.styleable.ShowEndIconEditText), shown while the field is
 * focusable, enabled and not empty; a tap on it calls the click callback.
 */
public class ShowEndIconEditText extends AppCompatEditText {
    private Drawable mShowDrawable;
    private int mShowIcWidth;
    private int mShowIcHeight;
    private OnClickListener mClick;

    /**
     * Only XML-inflation constructors exist; each runs init after super, whose own text setup may
     * already have called onTextChanged.
     */
    public ShowEndIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ShowEndIconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShowEndIconEditText);
        mShowDrawable = typedArray.getDrawable(R.styleable.ShowEndIconEditText_end_ic);
        if (mShowDrawable == null) {
            mShowDrawable = getContext().getResources().getDrawable(R.drawable.icon_search_delate_normal);
        }
        // getDimension returns pixels, and the cast truncates them; without an attribute each size
        // defaults to dp2px(18).
        mShowIcWidth = (int) typedArray.getDimension(R.styleable.ShowEndIconEditText_end_ic_width, ViewEKt.dp2px(18));
        mShowIcHeight = (int) typedArray.getDimension(R.styleable.ShowEndIconEditText_end_ic_height, ViewEKt.dp2px(18));
        typedArray.recycle();
        showIcon(isFocusable() && getText() != null && getText().length() > 0);
    }

    public void setMClick(OnClickListener click) {
        mClick = click;
    }

    private void showIcon(boolean show) {
        if (mShowDrawable == null) {
            return; // called by the super constructor, before init
        }
        // setCompoundDrawables draws with the drawable's own bounds, so these must be set first or
        // the icon has no size.
        mShowDrawable.setBounds(0, 0, mShowIcWidth, mShowIcHeight);
        setCompoundDrawables(null, null, show && isEnabled() ? mShowDrawable : null, null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showIcon(isFocusable() && getText() != null && getText().length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        showIcon(isFocusable() && text != null && text.length() > 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCompoundDrawables()[2] is the right drawable, present only while showIcon shows the
        // icon. A lift inside the right compound padding counts as a tap: for a 300 px wide field
        // with 40 px of right compound padding, x from 260 to 300 fires.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getCompoundPaddingRight() && event.getX() <= getWidth()
                && mClick != null) {
            mClick.click();
        }
        // The event still goes to the EditText, so the field handles the tap as usual too.
        return super.onTouchEvent(event);
    }

    public interface OnClickListener {
        void click();
    }
}
