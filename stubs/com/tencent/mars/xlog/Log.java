// Stand-in for Tencent Mars xlog, which no registry serves: the one call the app makes, on android.util.Log.
package com.tencent.mars.xlog;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
