package com.cloud.tornetra.sdk.config;

import com.cloud.hisavana.sdk.common.constant.Constants;

public class AdxServerConfig {
    public static final int DEV = 2;
    public static final int FAT = 4;
    public static final int MOCK = 3;
    public static final int RELEASE = 0;
    public static final int TEST = 1;
    private static boolean forAutoTest = false;
    /**
     * Starts as RELEASE, so the release host is used until setAppMode is called.
     */
    private static int appMode = RELEASE;

    public static int getAppMode() {
        return appMode;
    }

    public static void setAppMode(int mode) {
        appMode = mode;
    }

    /**
     * Maps the mode to a base URL. Any mode other than RELEASE, DEV, MOCK or FAT, including TEST,
     * falls through to the test host.
     */
    public static String getServerUrl() {
        // The setting adx.server.url (a system property) points every mode at another server.
        if (System.getProperty("adx.server.url") != null) return System.getProperty("adx.server.url");
        int mode = getAppMode();
        if (mode == RELEASE) {
            return Constants.HOST.ADN_RELEASE_SERVER_ADDRESS;
        }
        if (mode == DEV) {
            return Constants.HOST.ADN_DEV_SERVER_ADDRESS;
        }
        if (mode == MOCK) {
            return Constants.HOST.ADN_MOCK_SERVER_ADDRESS;
        }
        if (mode != FAT) {
            return Constants.HOST.ADN_TEST_SERVER_ADDRESS;
        }
        return Constants.HOST.ADN_FAT_SERVER_ADDRESS;
    }

    public static String getServerApi() {
        return Constants.HOST.API;
    }

    public static boolean isForAutoTest() {
        return forAutoTest;
    }

    public static void setForAutoTest(boolean forAutoTest) {
        AdxServerConfig.forAutoTest = forAutoTest;
    }
}
