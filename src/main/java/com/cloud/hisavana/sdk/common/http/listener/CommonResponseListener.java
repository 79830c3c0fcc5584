/*
 * Turns a raw server answer into an AdResponseBody with Tson and passes it, or an error, to the
 * subclass.
 */
package com.cloud.hisavana.sdk.common.http.listener;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.response.AdResponseBody;
import com.transsion.json.Tson;

/**
 * Hears the ad server: the JSON answer arrives as an AdResponseBody (null when it doesn't parse).
 */
public abstract class CommonResponseListener {

    public void onServerRequestSuccess(int code, String json) {
        AdResponseBody body;
        try {
            // Any parse throwable becomes a null body, so onRequestSuccess must handle null even
            // for code 200.
            body = Tson.fromJson(json, AdResponseBody.class);
        } catch (Throwable e) {
            body = null;
        }
        onRequestSuccess(code, body);
    }

    public void onServerRequestFailure(TaErrorCode errorCode) {
        onRequestError(errorCode);
    }

    protected abstract void onRequestSuccess(int code, Object response);

    protected abstract void onRequestError(TaErrorCode errorCode);
}
