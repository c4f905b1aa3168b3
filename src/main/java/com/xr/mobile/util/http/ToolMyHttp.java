/*
 * Posts the phone number from config key user.mobile, together with the given type, to
 * URLs.LOCAL_MY_DEVICES on a new thread, and returns at once. A failure only prints a stack trace.
 */
package com.xr.mobile.util.http;

import android.content.Context;

import com.xr.mobile.util.ToolProperties;

import java.io.IOException;

public class ToolMyHttp {

    // 在子线程上报设备类型（computer、phone、pad、experience），后台据此判断是否首次登录，结果不用
    public static void initDevices(Context context, final String type) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpDataHelper.request(URLs.LOCAL_MY_DEVICES, "phone=" + ToolProperties.get("user.mobile") + "&type=" + type);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
