// Stand-in for the Umeng push SDK's Log (the SDK that Maven Central serves lacks it): hands on to android.util.Log.
package com.umeng.common.message;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
