/*
 * Builds its screen entirely in code: one TextView showing "WMS " followed by BaseApplication's
 * version name, with no layout resource.
 */
package com.weldario.wms.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldario.basemodule.BaseApplication;

/** A plain screen with the build's version, for debugging. */
public class DebugActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("WMS " + BaseApplication.getInstance().getVersionName());
        setContentView(textView);
    }
}
