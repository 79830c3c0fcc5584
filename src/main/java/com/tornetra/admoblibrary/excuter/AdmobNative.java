/*
 * Loads Google Mobile Ads native ads for the framework. initNative runs on a shared HandlerThread
 * from AdmobInitUtil, where it creates the AdLoader.Builder, adds the native-ad listener and
 * options, builds the AdLoader and then starts the load, which is posted to PlatformUtil.handler.
 * Each delivered ad is converted and filtered into mNatives. Once the loader reports it is no
 * longer loading, the collected list is reported as loaded, or a failure is reported if the list
 * is empty. adLoader is shared state: destroyAd nulls it, and ads that arrive after that are
 * destroyed and not collected.
 */
package com.tornetra.admoblibrary.excuter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.tornetra.admoblibrary.util.PlatformUtil;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.Network;
import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.utils.AdUtil;
import com.tornetra.common.utils.AdmobInitUtil;

import java.util.List;

public class AdmobNative extends BaseNative {
    private static final String TAG = "AdmobNative";

    private AdLoader adLoader;
    private AdLoader.Builder adLoaderBuilder = null;
    /**
     * AdChoices placement read by configureNativeAdOptions. setChoicesPosition must run before the
     * posted initNative task for a change to take effect.
     */
    private int choicesPosition = 0;
    private HandlerThread handlerThread;

    private Handler handler;

    public AdmobNative(Context context, Network network, int adCount) {
        super(context, network, adCount);
        // The handler is bound to the thread obtained from AdmobInitUtil, and AdmobInitUtil.start
        // is called before its looper is read; initNative posts its setup work here.
        handlerThread = AdmobInitUtil.getHandlerThread();
        AdmobInitUtil.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    protected void onNativeAdStartLoad() {
        // There are three guards. No builder means initNative has not succeeded, no loader means
        // it has not been built or destroyAd has run, and a load already in progress is not
        // restarted.
        if (adLoaderBuilder == null) {
            AdLogUtil.Log().d(TAG, "builder is null");
            return;
        }
        if (adLoader == null) {
            return;
        }
        if (adLoader.isLoading()) {
            return;
        }
        post(PlatformUtil.handler, new Runnable() {
            @Override
            public void run() {
                try {
                    // A throw is reported with code 1. Results arrive only through the listeners
                    // attached in buildAdLoader.
                    adLoader.loadAds(PlatformUtil.getAdRequest(), mAdCount);
                } catch (Throwable e) {
                    adFailedToLoad(new TAdErrorCode(1, e.getMessage()));
                }
                AdLogUtil.Log().d(TAG, "admob native load mPlacementId:" + mNetwork.codeSeatId + " num:" + mAdCount);
            }
        });
    }

    @Override
    protected void initNative() {
        // The builder is created off the calling thread. A missing context or a builder that
        // throws is reported with ADMOB_BUILD_NULL_CODE.
        post(handler, new Runnable() {
            @Override
            public void run() {
                if (mContext != null && mContext.get() != null) {
                    try {
                        // A new builder replaces any earlier one; if construction throws, the
                        // field keeps its previous value, which is null on the first run.
                        adLoaderBuilder = new AdLoader.Builder(mContext.get().getApplicationContext(), mNetwork.codeSeatId.trim());
                    } catch (Exception e) {
                    }
                }
                if (adLoaderBuilder != null) {
                    AdLogUtil.Log().d(TAG, "thread ::: " + Thread.currentThread().getName());
                    // Order matters: the native-ad listener and options must be on the builder
                    // before buildAdLoader calls build, and the load can start only once adLoader
                    // exists.
                    configureNativeAdOptions();
                    buildAdLoader();
                    onNativeAdStartLoad();
                } else {
                    adFailedToLoad(new TAdErrorCode(TAdErrorCode.ADMOB_BUILD_NULL_CODE, "adMob builder is null"));
                }
            }
        });

    }

    private void buildAdLoader() {
        AdLoader.Builder builder = adLoaderBuilder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        AdLogUtil.Log().w(TAG, "ad load failed, error " + loadAdError.toString());
                        // A failure while the loader is still loading is only logged. Once loading
                        // has ended, any ads already collected are reported as a success instead
                        // of the error.
                        if (adLoader != null && !adLoader.isLoading()) {
                            if (!mNatives.isEmpty()) {
                                adLoaded(mNatives);
                            } else {
                                adFailedToLoad(new TAdErrorCode(loadAdError.getCode(), loadAdError.getMessage()));
                            }
                        } else {
                            AdLogUtil.Log().d(TAG, " adLoader isLoading");
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        adClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        adClosed();
                    }

                    @Override
                    public void onAdImpression() {
                        AdLogUtil.Log().d(TAG, "ad impression");
                        adImpression();
                    }
                }
        );


        adLoader = builder.build();
    }

    private void configureNativeAdOptions() {
        VideoOptions videoOptions =
                new VideoOptions.Builder()
                        .setStartMuted(false)
                        .setClickToExpandRequested(true)
                        .build();

        // One NativeAdOptions carries the video settings and the AdChoices placement, since a
        // second withNativeAdOptions call would replace it. Position 4 falls back to placement 0.
        NativeAdOptions options = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setAdChoicesPlacement(choicesPosition == 4 ? 0 : choicesPosition).build();


        adLoaderBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // A null adLoader means destroyAd has run, so the late ad is destroyed rather than
                // collected.
                if (adLoader != null) {
                    TAdNativeInfo nativeInfo = null;
                    try {
                        // A throw here leaves nativeInfo null, and it is still handed to filter.
                        nativeInfo = PlatformUtil.buildNativeInfo(nativeAd, mAdt, getTtl(), AdmobNative.this);
                    } catch (Exception e) {
                    }
                    // A filter result of 0 keeps the ad; any other value releases it and, if
                    // nothing was kept, becomes the error code.
                    int filter = filter(nativeInfo);
                    if (filter == 0) {
                        mNatives.add(nativeInfo);
                    } else {
                        AdUtil.release(nativeInfo);
                    }
                    // With several ads requested, the listener fires once per ad, and the batch
                    // counts as finished when loading has stopped. For example, mAdCount 3 with
                    // one ad rejected by filter reports adLoaded with two.
                    if (adLoader != null && !adLoader.isLoading()) {
                        AdLogUtil.Log().d(TAG, " ad load finish");
                        if (mNatives.size() > 0) {
                            adLoaded(mNatives);
                        } else {
                            adFailedToLoad(new TAdErrorCode(filter, "adMob load failed filter"));
                            AdLogUtil.Log().w(TAG, "ad not pass sensitive check or no icon or image filter:" + filter);
                        }
                    }
                } else {
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    AdLogUtil.Log().w(TAG, "adLoader is null");
                }
            }
        }).withNativeAdOptions(options);
    }

    @Override
    public void unregisterView(AdNativeInfo adNativeInfo) {

    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // With adLoader null, any native ad that still arrives is destroyed in onNativeAdLoaded.
        adLoader = null;
        AdLogUtil.Log().d(TAG, "destroy");
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdNativeInfo adNativeInfo) {
        // Only records the show through logTriggerShow; no views are registered with the ad here.
        logTriggerShow(adNativeInfo);
    }

    @Override
    public void setChoicesPosition(int choicesPosition) {
        this.choicesPosition = choicesPosition;
    }


    @Override
    protected boolean isNativeBanner() {
        return false;
    }
}
