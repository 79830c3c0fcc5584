/*
 * Holds a fill type and ad count pair, integer constant groups for download and fill types, and a
 * static check that a cached AdsDTO is still within its cache time.
 */
package com.cloud.hisavana.sdk.api.config;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

public final class AdsConfig {

    /**
     * One of the FillType values, though nothing here enforces that.
     */
    public int fillType;
    public int adCount;


    /**
     * fillType is expected to be a FillType value.
     */
    public AdsConfig(int fillType, int adCount) {
        this.fillType = fillType;
        this.adCount = adCount;
    }

    public interface DownloadType {
        int SINGLE = 0;
        int UNIFIED = 1;
        int ADCHOICE = 2;
        int MEDIA=3;
    }

    public interface FillType {
        //default_img
        int IMAGE = 0;
        //all
        int ALL = 1;
        //icon
        int ICON = 2;
    }



    public static boolean isAdValid(AdsDTO ad) {
        boolean result = false;
        if (null != ad) {
            // Cache time is in minutes and is converted to milliseconds; with cacheTime 30 the
            // limit is 1,800,000 ms, so an ad filled at time t stays valid while now minus t is at
            // most 1,800,000. A null ad gives false without logging.
            if (System.currentTimeMillis() - ad.getFill_ts() <= ad.getCacheTime() * 60 * 1000) {
                result = true;
            }
            AdLogUtil.LOG.d("isAdValid-" + result
                    + " -now-" + System.currentTimeMillis()
                    + "-load-" + ad.getFill_ts()
                    + "-cachetime-" + ad.getCacheTime() * 60 * 1000);
        }
        return result;
    }
}
