/*
 * Loader of interstitial seat type that joins BaseAdLoader's lifecycle with an AdSpaceLoader
 * source and a PlatformAdHelper. The source reports into the inherited adCallback. When ads
 * arrive, the first one is kept as adBean and the helper is asked to load it. showAd later hands
 * it to the helper once it is loaded, valid or a default ad, and not yet shown.
 */
package com.cloud.hisavana.sdk.ad.platform;

import com.cloud.hisavana.sdk.ad.base.BaseAdLoader;
import com.cloud.hisavana.sdk.api.config.AdsConfig;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.loader.AdSpaceLoader;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.common.util.Preconditions;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.loader.AdxCacheKeyBuilder;

import java.util.List;

public class PlatformAdLoader extends BaseAdLoader {
    private AdSpaceLoader adSource;
    private AdsDTO adBean = null;
    private PlatformAdHelper helper;

    public PlatformAdLoader(String adSlotCode) {
        // The seat type must match getSeatType, because default ads are matched against it.
        super(Constants.AdType.INTERSTITIAL, adSlotCode);
        // The source is bound to the inherited adCallback, so its results pass through the base
        // timeout and state handling.
        adSource = new AdxCacheKeyBuilder(adSlotCode);
        adSource.setListener(adCallback);
        helper = new PlatformAdHelper(this);
    }

    /**
     * Keeps the base field and the source's placement the same; call it before loadAd for it to
     * affect the next request.
     */
    public void setAdSlotCode(String adSlotCode) {
        this.adSlotCode = adSlotCode;
        adSource.setPlacementId(adSlotCode);
    }

    @Override
    protected void onAdsReceived(List<AdsDTO> adBeans) {
        // Only the first ad is used; both base callers pass a non-empty list here.
        adBean = adBeans.get(0);
        if (adBean == null) {
            AdLogUtil.LOG.w("mAdBean is null,terminate flow");
            return;
        }
        AdLogUtil.LOG.d("loadPlatformAd on start load ad ");
        helper.load();
    }

    @Override
    protected boolean canRequest() {
        // Issuing the request is the check: if the source returns false, requestAd starts no
        // timer.
        return adSource.requestAds(positionId);
    }

    @Override
    public void cancel() {
        // Teardown runs on the main thread, destroying the source first, then clearing base state
        // and request, then cancelling the helper.
        Preconditions.runOnMainThread(new Preconditions.Callback() {
            @Override
            public void onRun() {
                adSource.destroy();
                PlatformAdLoader.super.cancel();
                helper.cancel();
            }
        });
    }

    @Override
    public int getSeatType() {
        return Constants.AdType.INTERSTITIAL;
    }

    /**
     * 判断当前广告是否有效
     */
    public boolean isAdValid() {
        return AdsConfig.isAdValid(adBean);
    }

    /**
     * 获取当前广告出价信息
     */
    public double getBidPrice() {
        // Returns 0.0 when no ad has been received yet.
        double sPrice;
        if (null != adBean) {
            sPrice = adBean.getBidPrice();
        } else {
            sPrice = 0.0;
        }

        return sPrice;
    }

    AdsDTO getAdBean() {
        return adBean;
    }

    AdSpaceLoader getAdSource() {
        return adSource;
    }

    public void showAd() {
        Preconditions.checkIsOnMainThread();

        if (null == adBean) {
            AdLogUtil.LOG.w("adBean = null");
        } else {
            // 展示前校验广告是否有效及是否已展示
            boolean isSuit = isAdValid();
            // A default ad skips the validity check but must still be loaded and not yet shown.
            if (loadDefault) {
                isSuit = true;
            }
            if (!isSuit || adShown) {
                AdLogUtil.LOG.w("ad not condition to use");
            } else {
                if (adLoaded) {
                    helper.showAd();
                }
            }
        }
    }

    /**
     * 判断是否加载完毕
     */
    public boolean isLoaded() {
        return adLoaded;
    }

}
