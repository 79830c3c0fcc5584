/*
 * Hands out the shared preference store named tornetra_sdk through SharedPreferencesUtil.
 */
package com.cloud.tornetra.sdk.data.control;

import com.transsion.core.utils.SharedPreferencesUtil;

public class AdxPreferencesHelper {
    private static final String spName = "tornetra_sdk";

    public static SharedPreferencesUtil getInstance() {
        return SharedPreferencesUtil.getInstance(spName);
    }
}
