package com.cloud.tornetra.sdk.data.control;

import com.transsion.core.utils.SharedPreferencesUtil;

public class AdBodyPreferences {
    /**
     * Opens a preference file separate from the tornetra_sdk file that AdxPreferencesHelper opens.
     */
    public static SharedPreferencesUtil getInstance() {
        return SharedPreferencesUtil.getInstance("tornetra_ad_body");
    }
}
