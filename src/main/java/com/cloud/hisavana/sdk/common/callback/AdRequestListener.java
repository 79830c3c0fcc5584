/*
 * The two outcomes of one ad request: the list of ads that came back, or an error code.
 */
package com.cloud.hisavana.sdk.common.callback;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.List;

public interface AdRequestListener {
    void onAdsLoaded(List<AdsDTO> ads);

    void onError(TaErrorCode errorCode);
}
