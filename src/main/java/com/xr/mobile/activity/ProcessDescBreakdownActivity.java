/*
 * Shows the common-problems string in a padded TextView that fills the screen. With no ScrollView
 * around it, ScrollingMovementMethod is what lets long text scroll inside the view.
 */
package com.xr.mobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.xr.mobile.university.R;

// 常见问题
public class ProcessDescBreakdownActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setMovementMethod(new ScrollingMovementMethod());
        text.setText(R.string.common_problem);
        setContentView(text);
    }
}
