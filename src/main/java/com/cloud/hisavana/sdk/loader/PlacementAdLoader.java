/*
 * Binds a placement id to the banner ad type through the base class and adds no behavior of its
 * own.
 */
package com.cloud.hisavana.sdk.loader;

import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.interfaces.IPlacementAd;
import com.cloud.hisavana.sdk.loader.adx.AdxBannerBase;

public class PlacementAdLoader extends AdxBannerBase implements IPlacementAd {

    public PlacementAdLoader(String placementId) {
        super(placementId, Constants.AdType.BANNER);
    }

}
