package com.cloud.tornetra.sdk.data.control;

import com.transsion.core.utils.SharedPreferencesUtil;

public class AdxPreferencesHelper {
    private static final String spName = "tornetra_sdk";

    /**
     * Passes the literal name instead of spName, so the two must be changed together.
     */
    public static SharedPreferencesUtil getInstance() {
        return SharedPreferencesUtil.getInstance("tornetra_sdk");
    }
}
