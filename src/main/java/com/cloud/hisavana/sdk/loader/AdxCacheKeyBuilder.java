/*
 * Builds cache keys for single ads of an interstitial ad unit. The key joins the app package name,
 * the text adx and the ad's id with underscores, so ad id 42 gives package_adx_42. A null ad gives
 * a null key.
 */
package com.cloud.hisavana.sdk.loader;

import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.interfaces.ICacheKeyProvider;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.loader.adx.AdxBannerBase;
import com.transsion.core.utils.AppUtil;

public class AdxCacheKeyBuilder extends AdxBannerBase implements ICacheKeyProvider {

    public AdxCacheKeyBuilder(String adUnit) {
        super(adUnit, Constants.AdType.INTERSTITIAL);
    }

    @Override
    public String buildCacheKey(AdsDTO adsDTO) {
        return adsDTO != null ? AppUtil.getPkgName() + "_" + "adx" + "_" + adsDTO.getId() : null;
    }

}
