/*
 * Stand-in for Google Mobile Ads, an ad service (its served versions lack the calls this code makes): only the
 * members the mediation code calls. Loads answer on the main thread with an ad; nothing is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdLoadedListener = builder.nativeAdLoadedListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Answers with maxNumberOfAds native ads, one at a time; isLoading() turns false before the last one. */
    public void loadAds(AdRequest request, final int maxNumberOfAds) {
        // The request is ignored here; the SDK sends its targeting with the load.
        loading = true;
        for (int i = 1; i <= Math.max(1, maxNumberOfAds); i++) {
            final boolean last = i >= maxNumberOfAds;
            StandInAds.answerLoad(adUnitId, new StandInAds.LoadAnswer() {
                @Override
                public void onLoaded() {
                    loading = !last;
                    if (nativeAdLoadedListener != null) {
                        nativeAdLoadedListener.onNativeAdLoaded(new NativeAd(adUnitId));
                    }
                }

                @Override
                public void onFailed(LoadAdError error) {
                    loading = !last;
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(error);
                    }
                }
            });
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        /**
         * The context is ignored here, unlike the SDK's builder, which uses it for loading.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        /**
         * The options are dropped here, while the SDK applies them to the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
