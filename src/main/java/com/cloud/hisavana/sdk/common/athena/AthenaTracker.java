/*
 * Writes one image-download event to the image log. The event carries the ad id, or -1 when no ad
 * is given, and the message only when it isn't null or empty.
 */
package com.cloud.hisavana.sdk.common.athena;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

/**
 * Tracking of image downloads. Status: 1 start, 2 success, 3 error; load type 1 HttpClient, 2
 * OkHttp. The events are logged.
 */
public class AthenaTracker {
    public static void trackImageDownload(AdsDTO adsDTO, int loadType, int status, String msg, int imageType) {
        AdLogUtil.imgLog("image download, ad: " + (adsDTO != null ? adsDTO.id : -1) + ", load type: " + loadType
                + ", status: " + status + ", image type: " + imageType + (msg == null || msg.isEmpty() ? "" : ", " + msg));
    }
}
