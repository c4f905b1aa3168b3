/*
 * Shows a short or a long Toast. Like any Toast, it must be created on a thread with a Looper,
 * normally the main thread.
 */
package com.xr.mobile.util.ui;

import android.content.Context;
import android.widget.Toast;

public class UIHelper {

    public static void ToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ToastLongMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
