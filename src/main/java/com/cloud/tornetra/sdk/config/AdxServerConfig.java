package com.cloud.tornetra.sdk.config;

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
            return "https://api.adserver.example";
        }
        if (mode == DEV) {
            return "http://10.150.109.97:8081";
        }
        if (mode == MOCK) {
            return "http://mock.adserver.example/mock/613030ce43705e112b38e3d9/example";
        }
        if (mode != FAT) {
            return "http://api.test.adserver.example";
        }
        return "http://api.fat1.adserver.example";
    }

    public static String getServerApi() {
        return "/isavana/trafficdispatch/v1/consumer-not-login/addispatch/query/getAdData";
    }

    public static boolean isForAutoTest() {
        return forAutoTest;
    }

    public static void setForAutoTest(boolean forAutoTest) {
        AdxServerConfig.forAutoTest = forAutoTest;
    }
}
