/*
 * Builds the request body as an insertion-ordered map serialized by Tson, with the slot wrapped as
 * the only imp entry.
 */
package com.cloud.hisavana.sdk.loader.adx;

import com.cloud.hisavana.sdk.api.config.SspAd;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.transsion.core.utils.AppUtil;
import com.transsion.json.Tson;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The JSON body of getAdData: request id, app, the asked slot (imp) and the caller's adInfo.
 */
public class AdxRequestBuilder {
    public static String buildPostBody(AdxImpBean impBean, String adInfo) {
        Map<String, Object> body = new LinkedHashMap<>();
        // Each body gets its own random request id, even when the same slot is asked twice.
        body.put("requestId", UUID.randomUUID().toString());
        body.put("appId", SspAd.AppId);
        body.put("packageName", AppUtil.getPkgName());
        body.put("versionCode", AppUtil.getVersionCode());
        // imp is always a one-element list holding the given slot.
        body.put("imp", Collections.singletonList(impBean));
        body.put("adInfo", adInfo);
        return Tson.toJson(body);
    }
}
