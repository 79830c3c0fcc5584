/*
 * Starts the mediation once per app: it fetches the cloud config and, when that ends, registers
 * every network listed in any code seat with the provider registry, all sharing one
 * AdSourceConfig. It then starts the network receiver and the fallback-ad request. The AdConfig
 * builder carries only the app id.
 */
package com.tornetra.mediation.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tornetra.common.bean.AdSourceConfig;
import com.tornetra.common.bean.Network;
import com.tornetra.mediation.bean.CloudControlConfig;
import com.tornetra.mediation.provider.AdProviderRegistry;

/**
 * Starts the ad mediation: fetches the cloud config, initialises each configured network through the registry and
 * starts the fallback-ad prefetch.
 */
public class TAdManager {

    public static void init(Context context, AdConfig config) {
        final Context appContext = context.getApplicationContext();
        // Shared main-thread handler, set before anything else can use it.
        AdSourceConfig.handler = new Handler(Looper.getMainLooper());
        CloudControlManager.getInstance().fetch(appContext, config.appId, false, new Runnable() {
            // Runs on the main thread after the fetch, or at once when no config server is set.
            @Override
            public void run() {
                AdSourceConfig sourceConfig = new AdSourceConfig();
                for (CloudControlConfig.CodeSeat codeSeat : CloudControlManager.getInstance().getCodeSeats()) {
                    if (codeSeat.getNetworks() == null) {
                        continue;
                    }
                    for (Network network : codeSeat.getNetworks()) {
                        // A network listed by several seats is passed to register once for each of
                        // them.
                        AdProviderRegistry.getInstance().register(appContext, network.getSource(), sourceConfig);
                    }
                }
                // Runs only after the networks are registered.
                DefaultAdHelper.registerNetworkReceiver();
                DefaultAdHelper.requestDefaultAd(true);
            }
        });
    }

    public static class AdConfig {
        /**
         * Null when the builder was not given an app id.
         */
        private final String appId;

        private AdConfig(String appId) {
            this.appId = appId;
        }
    }

    public static class AdConfigBuilder {
        private String appId;

        public AdConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdConfig build() {
            return new AdConfig(appId);
        }
    }
}
