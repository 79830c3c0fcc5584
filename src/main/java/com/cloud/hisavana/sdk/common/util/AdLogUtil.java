/*
 * Routes SDK logging to android.util.Log through one shared instance. The one-argument methods use
 * the SDK tag and the two-argument ones take the tag. The static helpers log at debug level under
 * the SDK tag plus a suffix such as _splash or _measure.
 */
package com.cloud.hisavana.sdk.common.util;

import android.util.Log;

/**
 * Log of the ADX SDK and the mediation layer: LOG writes under the SDK tag, Log() under the
 * caller's tag, and the named loggers under their own tags.
 */
public class AdLogUtil {
    private static final String TAG = "ADX_SDK";
    public static final AdLogUtil LOG = new AdLogUtil();

    public static AdLogUtil Log() {
        return LOG;
    }

    public void d(String msg) {
        d(TAG, msg);
    }

    public void w(String msg) {
        w(TAG, msg);
    }

    public void e(String msg) {
        e(TAG, msg);
    }

    public void d(String tag, String msg) {
        // String.valueOf logs a null message as the text null instead of passing null on.
        Log.d(tag, String.valueOf(msg));
    }

    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void splashLog(String msg) {
        LOG.d(TAG + "_splash", msg);
    }

    public static void adLoadLog(String msg) {
        LOG.d(TAG + "_load", msg);
    }

    public static void defaultLog(String msg) {
        LOG.d(TAG + "_default", msg);
    }

    public static void imgLog(String msg) {
        LOG.d(TAG + "_image", msg);
    }

    public static void measureLog(String msg) {
        LOG.d(TAG + "_measure", msg);
    }
}
