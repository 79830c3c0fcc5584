/*
 * Gives every callback an empty body, so one object can serve both the per-ad events and the
 * request results. onAdLoaded with a list carries converted native ads, and onMediaDownloaded
 * carries one ad whose images are cached.
 */
package com.cloud.hisavana.sdk.common.callback;

import com.cloud.hisavana.sdk.common.base.AdBaseListener;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.List;

/**
 * What the loaders report to their owner: the callbacks of one ad (AdBaseListener) and the ads
 * that arrived; onAdsLoaded is the one "ads arrived" callback. All are empty by default.
 */
public abstract class AdCallback extends AdBaseListener implements AdRequestListener {
    @Override
    public void onAdsLoaded(List<AdsDTO> ads) {
    }

    public void onAdListReceived(List<AdsDTO> ads) {
    }

    public void onAdLoaded(List<TaNativeInfo> nativeInfos) {
    }

    public void onMediaDownloaded(TaNativeInfo nativeInfo) {
    }
}
