/*
 * Wraps an AdMob app open ad as a splash source for BaseSplash. getSplash() starts the load
 * through fetchAd() and returns an empty placeholder view. On a successful load, the callback
 * stores the ad, reports adLoaded, and attaches full-screen callbacks that report the impression,
 * a skip on dismissal, and show failures. onSplashShow() must capture the activity before
 * showAdIfAvailable() calls show(). The static isShowingAd flag is shared by every instance, so
 * one ad on screen blocks the others from showing.
 */
package com.tornetra.admoblibrary.excuter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;

/**
 * Admob AdmobSplash
 */
public class AdmobSplash extends BaseSplash {
    private final static String TAG = "AdmobSplash";
    /**
     * Static, so it is shared across all instances. It is set true when an ad shows and false when
     * it is dismissed, and showAdIfAvailable() checks it.
     */
    private static boolean isShowingAd;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Filled only in onSplashShow() from getActivity(), just before show() uses it as the host.
     */
    private Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    private static String AD_UNIT_ID = "";

    public AdmobSplash(Context context, Network network) {
        super(context, network);
        AdLogUtil.Log().d(TAG, "placemen id:=" + network.codeSeatId);
    }

    public void fetchAd() {


        // Returns early while an ad is still held, so an unshown ad is never replaced. The held ad
        // is cleared only on dismissal or in destroyAd().
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        adLoaded();
                        AdLogUtil.Log().d(TAG, "admob appOpenAd onAdLoaded");
                        // The full-screen callback is attached at load time, so it is already in
                        // place whenever show() is called later.
                        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // A show failure goes through the load-failure path with the SDK's
                                // code and message. The stored ad and isShowingAd are left
                                // unchanged.
                                adFailedToLoad(new TAdErrorCode(adError.getCode(), adError.getMessage()));
                                AdLogUtil.Log().d(TAG, "admob splashview show fail:" + adError.getMessage());
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                adImpression();
                                isShowingAd = true;
                                AdLogUtil.Log().d(TAG, "admob splashview onAdShow");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Dismissal is reported as a skip. The ad is then dropped, so
                                // isAdAvailable() turns false and the next fetchAd() loads a new
                                // one.
                                onSkipClick();
                                appOpenAd = null;
                                isShowingAd = false;
                                AdLogUtil.Log().d(TAG, "admob splashview onAdClicked");

                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }
                        });

                    }

                    /** Called when an app open ad has failed to load. */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adFailedToLoad(new TAdErrorCode(loadAdError.getCode(), loadAdError.getMessage()));
                        AdLogUtil.Log().w(TAG, "admob splashview onError:" + loadAdError.toString());
                    }
                };
        AdRequest request = getAdRequest();
        // The load runs only with a live context, a non-empty placement id and a request.
        // Otherwise nothing is reported and no callback ever fires.
        if (mContext != null && mContext.get() != null && !TextUtils.isEmpty(mNetwork.codeSeatId) && request != null) {
            // A load exception is printed and passed to adFailedToLoad() with error code 1.
            try {
                // Loads with the application context in portrait orientation. The result arrives
                // later in loadCallback.
                AppOpenAd.load(
                        mContext.get().getApplicationContext(), mNetwork.codeSeatId, request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            } catch (Throwable e) {
                e.printStackTrace();
                adFailedToLoad(new TAdErrorCode(1, e.getMessage()));
            }

        }

    }

    /**
     * Does nothing while any instance is showing or before onAdLoaded. An exception from show() is
     * reported like a show failure, with error code 1.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            try {
                appOpenAd.show(currentActivity);
            } catch (Exception e) {
                adFailedToLoad(new TAdErrorCode(1, e.getMessage()));
            }
        }
    }

    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }


    @Override
    protected void onSplashStartLoad() {

    }

    @Override
    protected View getSplash() {
        AdLogUtil.Log().d(TAG, "admob splashview load mPlacementId:" + mNetwork.codeSeatId);
        fetchAd();
        AdLogUtil.Log().d(TAG, "admob splashview load mPlacementId" + mNetwork.codeSeatId + ",context is :" + mContext);
        if (null != mContext && mContext.get() != null) {
            // This view stays empty; the ad itself appears full-screen via onSplashShow().
            return new View(mContext.get().getApplicationContext());
        }
        return null;
    }

    @Override
    protected void onSplashShow() {
        currentActivity = getActivity();
        showAdIfAvailable();
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Dropping both references makes isAdAvailable() false, so a later fetchAd() builds a new
        // callback and loads again.
        if (appOpenAd != null) {
            appOpenAd = null;
        }
        if (loadCallback != null) {
            loadCallback = null;
        }

    }
}
