/*
 * Reports the active network's kind as a small code and the carrier name, both read from system
 * services on the shared context.
 */
package com.cloud.hisavana.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.transsion.core.CoreUtil;

public class MitNetUtil {
    /**
     * 0 none, 1 wifi, 2 mobile, 3 other.
     */
    public static int getNetType() {
        ConnectivityManager cm = (ConnectivityManager) CoreUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // A missing connectivity service, no active network, or one not yet connected all give 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any connected type other than wifi and mobile gives 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    public static String getOperatorName() {
        TelephonyManager tm = (TelephonyManager) CoreUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string instead of null when there is no telephony service or no name.
        return tm != null && tm.getNetworkOperatorName() != null ? tm.getNetworkOperatorName() : "";
    }
}
