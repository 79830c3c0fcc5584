/*
 * Turns received AdsDTO into TaNativeInfo objects and takes an ad count through setAdCount.
 */
package com.cloud.hisavana.sdk.common.interfaces;

import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.List;

public interface INativeAdConverter {
    void setAdCount(int count);

    List<TaNativeInfo> convert(List<AdsDTO> ads);
}
