/*
 * Plugs the Google Mobile Ads SDK into the common ad framework as one ad source. init can start
 * MobileAds on a TranssionPoolManager task, can register the current device as a test device, and
 * then copies AdSourceConfig.handler into PlatformUtil.handler, which AdmobNative later posts its
 * loads to. The getters tell the framework which concrete classes to create for splash, banner,
 * native, native view holder, interstitial and video ads, and no auction class is supplied.
 */
package com.tornetra.admoblibrary.check;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.tornetra.admoblibrary.excuter.AdmobBanner;
import com.tornetra.admoblibrary.excuter.AdmobInterstitia;
import com.tornetra.admoblibrary.excuter.AdmobNative;
import com.tornetra.admoblibrary.excuter.AdmobSplash;
import com.tornetra.admoblibrary.excuter.AdmobVideo;
import com.tornetra.admoblibrary.holder.NativeAdViewHolder;
import com.tornetra.admoblibrary.util.PlatformUtil;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.AdSourceConfig;
import com.tornetra.common.interfacz.IBaseAdSummary;
import com.transsion.core.deviceinfo.DeviceInfo;
import com.transsion.core.pool.TranssionPoolManager;
import com.transsion.http.util.MD5;

import java.util.Arrays;

public class ExistsCheck implements IBaseAdSummary {
    @Override
    public void init(final Context context, AdSourceConfig sourceConfig) {
        AdLogUtil.Log().d("sdk_init_log", "ExistsCheck -admob-> isInitAlliance = " + sourceConfig.isInitAlliance);
        // MobileAds initialization runs on a pool task rather than the caller's thread. Any throw
        // inside it is caught and only logged, so init itself goes on to the test-device and
        // handler steps.
        if (sourceConfig.isInitAlliance) {
            TranssionPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        MobileAds.initialize(context, new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {
                                // Only logs the status; nothing in this file waits for
                                // initialization to complete.
                                AdLogUtil.Log().d("sdk_init_log", "admob--> initialize success initializationStatus = " + initializationStatus.toString());
                            }
                        });
                    } catch (Throwable throwable) {
                        AdLogUtil.Log().e("sdk_init_log", "ExistsCheck --> admob--> initialize exception");
                    }
                }
            });
        }
        // Test mode marks this device as an ad test device: the Android ID is MD5-hashed and
        // uppercased to form the ID passed to setTestDeviceIds.
        if (sourceConfig.testDevice) {
            String ANDROID_ID = "";
            try {
                // If the secure settings read throws, DeviceInfo.getAndroidID supplies the ID
                // instead.
                ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Throwable e) {
                e.printStackTrace();
                ANDROID_ID = DeviceInfo.getAndroidID();
            }
            String android_id = MD5.MD5Encode(ANDROID_ID).toUpperCase();
            // An empty hash leaves the request configuration unchanged.
            if (!TextUtils.isEmpty(android_id)) {
                RequestConfiguration requestConfiguration
                        = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList(android_id)).build();
                MobileAds.setRequestConfiguration(requestConfiguration);
            }
        }
        // Runs whether or not the branches above did, so PlatformUtil.handler is set on every init
        // call; AdmobNative posts its loadAds call to this handler.
        PlatformUtil.handler = AdSourceConfig.handler;
    }

    @Override
    public Class getAuctionClass() {
        // Null here means this source offers no auction class.
        return null;
    }

    @Override
    public Class<? extends BaseSplash> getSplashClass() {
        return AdmobSplash.class;
    }

    @Override
    public Class<? extends BaseBanner> getBannerClass() {
        return AdmobBanner.class;
    }

    @Override
    public Class<? extends BaseNative> getNativeClass() {
        return AdmobNative.class;
    }

    @Override
    public Class<? extends BaseNativeViewHolder> getNativeViewHolderClass() {
        return NativeAdViewHolder.class;
    }

    @Override
    public Class<? extends BaseInterstitial> getInterClass() {
        return AdmobInterstitia.class;
    }

    @Override
    public Class<? extends BaseVideo> getVideoClass() {
        return AdmobVideo.class;
    }
}
