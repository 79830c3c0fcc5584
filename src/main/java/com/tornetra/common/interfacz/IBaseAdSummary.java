/*
 * Contract for an ad source: init receives the app context and its AdSourceConfig, and each getter
 * returns the class that implements one ad format for that source.
 */
package com.tornetra.common.interfacz;

import android.content.Context;

import com.tornetra.common.base.BaseBanner;
import com.tornetra.common.base.BaseInterstitial;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.base.BaseSplash;
import com.tornetra.common.base.BaseVideo;
import com.tornetra.common.bean.AdSourceConfig;

public interface IBaseAdSummary {

    void init(Context context, AdSourceConfig config);

    Class<? extends BaseVideo> getVideoClass();

    Class<? extends BaseSplash> getSplashClass();

    Class<? extends BaseInterstitial> getInterClass();

    Class<? extends BaseNative> getNativeClass();

    Class<? extends BaseNativeViewHolder> getNativeViewHolderClass();

    Class<? extends BaseBanner> getBannerClass();

    /**
     * Unlike the other getters, this returns a raw Class with no bound on its type.
     */
    Class getAuctionClass();
}
