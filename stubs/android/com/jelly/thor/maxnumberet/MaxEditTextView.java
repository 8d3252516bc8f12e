// Replacement for MaxEditTextView (not served here): a plain EditText.
package com.jelly.thor.maxnumberet;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.EditText;

public class MaxEditTextView extends EditText {
    public MaxEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
