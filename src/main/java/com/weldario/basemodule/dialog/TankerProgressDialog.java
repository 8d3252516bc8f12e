/*
 * Loading dialog whose message can be set before or after the dialog first creates its layout.
 */
package com.weldario.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.weldario.basemodule.R;

/** A small loading dialog with a message. */
public class TankerProgressDialog extends Dialog {
    /**
     * The stored text is applied in onCreate when setText ran before the layout existed.
     */
    private String text;

    public TankerProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_dialog_progress);
        if (text != null) {
            setText(text);
        }
    }

    public void setText(String text) {
        this.text = text;
        TextView textView = findViewById(R.id.progress_tv);
        // Before onCreate there is no content view, so the lookup is null and only the stored text
        // is kept.
        if (textView != null) {
            textView.setText(text);
        }
    }
}
