/*
 * A subclass overrides only the events it needs and the rest are ignored. onAdClicked may receive
 * null, as the shown callers pass.
 */
package com.cloud.hisavana.sdk.common.base;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;

/**
 * Callbacks of one ad; all are empty by default.
 */
public abstract class AdBaseListener {
    public void onError(TaErrorCode errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdShow() {
    }

    public void onAdClicked(DownUpPointBean downUpPointBean) {
    }

    public void onAdClosed() {
    }

    public void onAdChoiceClick() {
    }

    public void onTimeOut() {
    }
}
