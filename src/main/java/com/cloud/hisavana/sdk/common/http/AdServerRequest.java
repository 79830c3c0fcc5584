/*
 * Sends one JSON POST to the ad server and reports the result to a CommonResponseListener. The
 * setters configure the request in builder style, and netRequestPreExecute, through the base
 * class, runs the network work on a pool thread. Every outcome goes through deliver, which posts
 * to the main thread and drops the result there if cancelRequest was called or no listener is set.
 */
package com.cloud.hisavana.sdk.common.http;

import android.os.Handler;
import android.os.Looper;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.listener.CommonResponseListener;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.transsion.core.pool.TranssionPoolManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs the body to the ad server off the main thread and hands the JSON answer to the listener
 * on the main thread. A cancelled request reports nothing.
 */
public class AdServerRequest extends RequestBase<CommonResponseListener> {
    private String url;
    private IAdPostBody postBody;
    private boolean debug;
    private String placementId;
    /**
     * Volatile so that a cancel from any thread is seen by the main-thread delivery. It only
     * suppresses the report and never stops the network call.
     */
    private volatile boolean cancelled;

    public AdServerRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public AdServerRequest setListener(CommonResponseListener listener) {
        mListener = listener;
        return this;
    }

    public AdServerRequest setPostBody(IAdPostBody postBody) {
        this.postBody = postBody;
        return this;
    }

    public AdServerRequest setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AdServerRequest setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public void cancelRequest() {
        cancelled = true;
    }

    @Override
    protected void netRequestPosExecute() {
        // The body is built on the calling thread; with no postBody an empty body is sent.
        final String body = postBody != null ? postBody.getPostBody() : "";
        if (debug) {
            AdLogUtil.LOG.d("ad request, pmid: " + placementId + ", url: " + url + ", body: " + body);
        }
        TranssionPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    final int code = connection.getResponseCode();
                    // Any status but 200 becomes an error whose code is the HTTP status; for
                    // example, 404 gives TaErrorCode{404, http status 404}.
                    if (code != HttpURLConnection.HTTP_OK) {
                        deliver(code, null, new TaErrorCode(code, "http status " + code));
                        return;
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        // Reads until read returns -1 or 0 bytes.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                    }
                    // The body is decoded as UTF-8 and passed on with code 200.
                    deliver(code, bytes.toString("UTF-8"), null);
                } catch (Throwable e) {
                    // Any throwable, such as a bad url or a timeout, becomes NETWORK_ERROR's code
                    // with the exception message, or the text "null" when there is no message.
                    deliver(0, null, new TaErrorCode(TaErrorCode.NETWORK_ERROR.getErrorCode(), String.valueOf(e.getMessage())));
                }
            }
        });
    }

    private void deliver(final int code, final String json, final TaErrorCode error) {
        // A new main-looper Handler posts each result, so listeners always run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener is read at delivery, so one set after the request started still
                // hears the result.
                CommonResponseListener listener = mListener;
                if (cancelled || listener == null) {
                    return;
                }
                if (debug) {
                    AdLogUtil.LOG.d("ad response, pmid: " + placementId + ", " + (error != null ? error : json));
                }
                if (error != null) {
                    listener.onServerRequestFailure(error);
                } else {
                    listener.onServerRequestSuccess(code, json);
                }
            }
        });
    }

    public interface IAdPostBody {
        String getPostBody();
    }
}
