package com.cloud.hisavana.sdk.common.callback;

import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.List;

/**
 * What the loaders report to their owner; onAdsLoaded is the one "ads arrived" callback. All are
 * empty by default.
 */
public abstract class AdCallback implements AdRequestListener {
    @Override
    public void onAdsLoaded(List<AdsDTO> ads) {
    }

    public void onAdListReceived(List<AdsDTO> ads) {
    }

    public void onAdLoaded() {
    }

    public void onAdLoaded(List<TaNativeInfo> nativeInfos) {
    }

    public void onAdChoiceClick() {
    }

    public void onAdClicked(DownUpPointBean downUpPointBean) {
    }

    public void onAdClosed() {
    }

    public void onAdShow() {
    }

    @Override
    public void onError(TaErrorCode errorCode) {
    }

    public void onMediaDownloaded(TaNativeInfo nativeInfo) {
    }

    public void onTimeOut() {
    }
}
