package com.transsion.core.deviceinfo;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.transsion.core.CoreUtil;

/**
 * Stub: replacement of the transsion core library's device ids; "" where the app may not read
 * them.
 */
public class DeviceInfo {
    public static String getAndroidID() {
        String id = Settings.Secure.getString(CoreUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getIMEI() {
        try {
            String imei = telephony().getImei();
            return imei != null ? imei : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi != null ? imsi : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) CoreUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
