/*
 * Plugs the hisavana SSP ad source into the shared ad framework. init configures the SSP SDK from
 * the source config. The getters name the executor classes for banner, interstitial, splash and
 * native ads and the view holder that renders native ads. Video and auction return null because
 * this source provides no class for them.
 */
package com.tornetra.adxlibrary.check;

import android.content.Context;

import com.cloud.hisavana.sdk.api.config.SspAd;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.adxlibrary.excuter.AdxBanner;
import com.tornetra.adxlibrary.excuter.AdxInterstitia;
import com.tornetra.adxlibrary.excuter.AdxNative;
import com.tornetra.adxlibrary.excuter.AdxSplash;
import com.tornetra.adxlibrary.holder.NativeAdViewHolder;
import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.AdSourceConfig;
import com.tornetra.common.interfacz.IBaseAdSummary;

public class ExistsCheck implements IBaseAdSummary {

    /**
     * Has an empty body, so calling it has no side effect.
     */
    public void check() {
    }

    @Override
    public void init(Context context, AdSourceConfig adSourceConfig) {
        // The debug and test-request flags pass straight from adSourceConfig into the SSP builder.
        // This way the SDK mirrors the app's configuration for this source.
        SspAd.init(new SspAd.AdConfigBuilder().setDebug(adSourceConfig.isDebug).testRequest(adSourceConfig.testDevice).build());
        AdLogUtil.Log().d("sdk_init_log","ExistsCheck -ssp-> SspAd.init");
    }

    @Override
    public Class<? extends BaseBanner> getBannerClass() {
        return AdxBanner.class;
    }

    @Override
    public Class<? extends BaseInterstitial> getInterClass() {
        return AdxInterstitia.class;
    }

    @Override
    public Class<? extends BaseSplash> getSplashClass() {
        return AdxSplash.class;
    }

    @Override
    public Class<? extends BaseNative> getNativeClass() {
        return AdxNative.class;
    }

    @Override
    public Class<? extends BaseNativeViewHolder> getNativeViewHolderClass() {
        return NativeAdViewHolder.class;
    }

    @Override
    public Class<? extends BaseVideo> getVideoClass() {
        // Null means this source offers no video format, so any caller using the returned class
        // must handle null.
        return null;
    }

    @Override
    public Class getAuctionClass() {
        // Like video, auction has no class here. The raw Class return type places no bound on what
        // an implementation could return.
        return null;
    }
}
