/*
 * Builds the cache key for one ad from its AdsDTO.
 */
package com.cloud.hisavana.sdk.common.interfaces;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

public interface ICacheKeyProvider {
    String buildCacheKey(AdsDTO adsDTO);
}
