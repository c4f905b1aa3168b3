/*
 * Two unrelated helpers: one requests a runtime permission, the other maps check codes to
 * messages.
 */
package com.xr.mobile.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class UmengUtil {

    // 未授权时申请权限
    public static void requestPermission(String permission, Activity activity, int requestCode) {
        // Below API 23 permissions are granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    // 扫码认证结果
    public static String getErrorCode(String code) {
        switch (code) {
            case "0":
                return "认证成功";
            case "1":
                return "验证信息有误";
            case "2":
                return "该手机号未开通宽带";
            default:
                // Unknown codes come back unchanged, so "5" gives "5". A null code throws in the
                // switch.
                return code;
        }
    }
}
