/*
 * Adapts the Google Mobile Ads interstitial to the framework's interstitial lifecycle.
 * initInterstitial builds the load callback and onInterstitialStartLoad passes it to
 * InterstitialAd.load. On success the loaded ad is kept in mInterstitialAd with a full-screen
 * callback attached, and onInterstitialShow displays it. Dismissal or a show failure clears it, so
 * isLoaded turns false and another load is needed before the next show.
 */
package com.tornetra.admoblibrary.excuter;

import android.app.Activity;
import android.content.Context;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.tornetra.admoblibrary.util.PlatformUtil;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;

public class AdmobInterstitia extends BaseInterstitial {
    private static final String TAG = "AdmobInterstitia";

    /**
     * Non-null only between a successful load and dismissal, show failure, load failure or
     * destroyAd; isLoaded reports exactly this.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Null until initInterstitial runs with a live context, and null again after destroyAd; while
     * it is null, onInterstitialStartLoad requests nothing.
     */
    private InterstitialAdLoadCallback loadCallback;

    public AdmobInterstitia(Context context, Network network) {
        super(context, network);
        AdLogUtil.Log().d(TAG, "placemen id:=" + network.codeSeatId);
    }

    @Override
    protected void onInterstitialStartLoad() {
        // A load is requested only after initInterstitial has built the callback. Any throw,
        // including one caused by a cleared context, is caught, printed and reported with code 1.
        if (loadCallback != null) {
            try {
                InterstitialAd.load(mContext.get().getApplicationContext(), mNetwork.codeSeatId, PlatformUtil.getAdRequest(), loadCallback);
            } catch (Throwable e) {
                e.printStackTrace();
                adFailedToLoad(new TAdErrorCode(1, e.getMessage()));
            }
        }
        AdLogUtil.Log().d(TAG, "admob interstitialAd load mPlacementId:" + mNetwork.codeSeatId);
    }

    @Override
    protected void initInterstitial() {
        // With no context the callback is not created, so a later start-load does nothing.
        if (mContext != null && mContext.get() != null) {
            loadCallback = new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    AdLogUtil.Log().d(TAG, "Interstitial is Loaded");
                    // The ad is stored before adLoaded, so isLoaded already returns true when the
                    // base class is told about the load.
                    mInterstitialAd = interstitialAd;
                    adLoaded();
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            mInterstitialAd = null;
                            // A show failure is reported through the same adFailedToLoad path as a
                            // load failure, with the SDK's code and message.
                            adFailedToLoad(new TAdErrorCode(adError.getCode(), adError.getMessage()));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            AdLogUtil.Log().d(TAG, "Interstitial is onAdShowedFullScreenContent");
                            // The framework impression is counted when the full-screen content
                            // appears; the SDK's own onAdImpression below only logs.
                            adImpression();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            mInterstitialAd = null;
                            AdLogUtil.Log().d(TAG, "Interstitial is adClosed");
                            adClosed();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            AdLogUtil.Log().d(TAG, "Interstitial is onAdImpression");
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    mInterstitialAd = null;
                    AdLogUtil.Log().w(TAG, "ad load failed, error :" + loadAdError.toString());
                    adFailedToLoad(new TAdErrorCode(loadAdError.getCode(), loadAdError.getMessage()));
                }
            };
        }
    }

    @Override
    protected void onInterstitialShow(Activity activity) {
        // Nothing happens without a loaded ad or an Activity, and no error is reported in that
        // case.
        if (mInterstitialAd != null && activity != null) {
            mInterstitialAd.show(activity);
        }
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null;
    }


    @Override
    public void destroyAd() {
        super.destroyAd();
        // After these steps isLoaded is false, and onInterstitialStartLoad requests nothing until
        // initInterstitial builds a new callback.
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
            AdLogUtil.Log().d(TAG, "destroy");
        }
        if (loadCallback != null) {
            loadCallback = null;
        }
    }
}
