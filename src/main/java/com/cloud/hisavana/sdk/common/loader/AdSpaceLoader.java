/*
 * Implementations learn where to report through setListener. requestAds returns a boolean,
 * handleAdClick takes a hot zone and touch points besides the ad, and destroy ends the loader's
 * use.
 */
package com.cloud.hisavana.sdk.common.loader;

import android.content.Context;

import com.cloud.hisavana.sdk.api.view.AAdChoicesView;
import com.cloud.hisavana.sdk.common.callback.AdCallback;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

/**
 * Loads the ads of one ad space from the server and handles their AdChoices mark and clicks.
 */
public interface AdSpaceLoader {
    AAdChoicesView getAdChoicesView(Context context, AdsDTO ad);

    void setListener(AdCallback listener);

    boolean handleAdClick(Context context, String hotZone, AdsDTO ad, DownUpPointBean downUpPointBean);

    boolean requestAds(String adInfo);

    void destroy();

    void setPlacementId(String placementId);
}
