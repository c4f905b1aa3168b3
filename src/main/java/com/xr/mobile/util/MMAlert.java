/*
 * Builds a loading dialog that holds only a padded message, but does not show it. The dialog
 * cannot be cancelled, so whoever shows it must also dismiss it.
 */
package com.xr.mobile.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.xr.mobile.university.R;

public class MMAlert {

    // 加载框
    public static Dialog loading(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        TextView text = new TextView(context);
        text.setPadding(40, 40, 40, 40);
        text.setText(msg);
        dialog.setContentView(text);
        dialog.setCancelable(false);
        return dialog;
    }
}
