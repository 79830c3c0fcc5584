package com.transsion.core.log;

import android.util.Log;

/**
 * Stub: replacement of the transsion core library's log.
 */
public class LogUtils {
    public static void i(String msg) {
        Log.i("transsion", String.valueOf(msg));
    }
}
