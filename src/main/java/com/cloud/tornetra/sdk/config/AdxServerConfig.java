package com.cloud.tornetra.sdk.config;

public class AdxServerConfig {
    public static final int DEV = 2;
    public static final int FAT = 4;
    public static final int MOCK = 3;
    public static final int RELEASE = 0;
    public static final int TEST = 1;
    private static boolean FOR_AUTO_TEST = false;
    /**
     * Starts as RELEASE (0), so the release host is used until setAppModle is called.
     */
    private static int app_Modle = 0;

    public static int getAppModle() {
        return app_Modle;
    }

    public static void setAppModle(int i) {
        app_Modle = i;
    }

    /**
     * Maps the mode to a base URL. Any mode other than 0, 2, 3 or 4, including TEST (1), falls
     * through to the test host.
     */
    public static String getServerUrl() {
        // The setting adx.server.url (a system property) points every mode at another server.
        if (System.getProperty("adx.server.url") != null) return System.getProperty("adx.server.url");
        int modle = getAppModle();
        if (modle == 0) {
            return "https://api.adserver.example";
        }
        if (modle == 2) {
            return "http://10.150.109.97:8081";
        }
        if (modle == 3) {
            return "http://mock.adserver.example/mock/613030ce43705e112b38e3d9/example";
        }
        if (modle != 4) {
            return "http://api.test.adserver.example";
        }
        return "http://api.fat1.adserver.example";
    }

    public static String getServerApi() {
        return "/isavana/trafficdispatch/v1/consumer-not-login/addispatch/query/getAdData";
    }

    public static boolean isForAutoTest() {
        return FOR_AUTO_TEST;
    }

    public static void setForAutoTest(boolean forAutoTest) {
        FOR_AUTO_TEST = forAutoTest;
    }
}
