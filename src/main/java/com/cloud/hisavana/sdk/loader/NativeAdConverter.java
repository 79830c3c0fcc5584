/*
 * Converts ad response items into native ad info objects for a native-type placement, delegating
 * to AdxClickUtil.convertToNativeInfos. A null input list returns null. setAdCount only forwards
 * to the base class setter.
 */
package com.cloud.hisavana.sdk.loader;

import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.interfaces.INativeAdConverter;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.loader.adx.AdxBannerBase;
import com.cloud.hisavana.sdk.loader.adx.AdxClickUtil;

import java.util.List;

public class NativeAdConverter extends AdxBannerBase implements INativeAdConverter {

    public NativeAdConverter(String placementId) {
        super(placementId, Constants.AdType.NATIVE);
    }

    @Override
    public void setAdCount(int count) {
        super.setAdCount(count);
    }

    @Override
    public List<TaNativeInfo> convert(List<AdsDTO> ads) {
        return ads != null ? AdxClickUtil.convertToNativeInfos(ads) : null;
    }


}
