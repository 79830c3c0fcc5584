package com.cloud.hisavana.sdk.loader;

import com.cloud.hisavana.sdk.common.interfaces.IPlacementAd;
import com.cloud.hisavana.sdk.loader.adx.AdxBannerBase;

public class PlacementAdLoader extends AdxBannerBase implements IPlacementAd {

    public PlacementAdLoader(String placementId) {
        // Passes 2 to AdxBannerBase; the sibling loaders here pass 1, 3 and 4.
        super(placementId, 2);
    }

}
