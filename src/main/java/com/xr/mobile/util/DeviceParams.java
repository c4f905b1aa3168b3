/*
 * Reads the device model, SDK level and Android release string straight from android.os.Build on
 * each call.
 */
package com.xr.mobile.util;

import android.os.Build;

public class DeviceParams {

    public static String getModel() {
        return Build.MODEL;
    }

    public static int buildSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }
}
