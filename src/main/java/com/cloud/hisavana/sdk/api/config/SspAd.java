/*
 * Keeps the SDK-wide AdConfig that init sets and isDebug reads. The builder fills one AdConfig and
 * returns that same object from build.
 */
package com.cloud.hisavana.sdk.api.config;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.tornetra.sdk.config.AdxServerConfig;

/**
 * Start-up of the ADX SDK. testRequest sends the requests to the test server.
 */
public class SspAd {
    public static String AppId = "";
    private static AdConfig config = new AdConfig();

    public static void init(AdConfig adConfig) {
        // A null config falls back to defaults, with both flags false.
        config = adConfig != null ? adConfig : new AdConfig();
        if (config.testRequest) {
            // Test mode is only switched on here and never off, so a later init without
            // testRequest does not undo it.
            AdxServerConfig.setAppMode(AdxServerConfig.TEST);
        }
        AdLogUtil.LOG.d("SspAd init, debug: " + config.debug + ", test request: " + config.testRequest);
    }

    public static boolean isDebug() {
        return config.debug;
    }

    public static class AdConfig {
        boolean debug;
        boolean testRequest;
    }

    public static class AdConfigBuilder {
        private final AdConfig config = new AdConfig();

        public AdConfigBuilder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public AdConfigBuilder testRequest(boolean testRequest) {
            config.testRequest = testRequest;
            return this;
        }

        public AdConfig build() {
            return config;
        }
    }
}
