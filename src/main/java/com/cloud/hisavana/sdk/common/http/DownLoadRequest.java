/*
 * Downloads one image from a URL and hands the raw bytes, or the failure, to the
 * DrawableResponseListener held in the inherited mListener. Along the way it records start,
 * success and error events for the ad through AthenaTracker. Callers configure it with the chained
 * setters and then run netRequestPreExecute, which goes straight to netRequestPosExecute. The url,
 * isPreCache, adsDTO and imageType fields are read when the request runs, so they must be set
 * first. switchOkhttp offers the same listener and tracking flow over the shared OkHttpClient.
 */
package com.cloud.hisavana.sdk.common.http;

import android.util.Log;

import com.cloud.hisavana.sdk.common.athena.AthenaTracker;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.listener.DrawableResponseListener;
import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.transsion.core.CoreUtil;
import com.transsion.http.HttpClient;
import com.transsion.http.impl.HttpCallbackImpl;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadRequest extends RequestBase<DrawableResponseListener> {

    private int imageType;
    private String url = "";
    /**
     * Passed unchanged as the first argument of every onServerRequestSuccess call, and stays 1
     * when setPreCache is never called.
     */
    private int isPreCache = 1;

    /**
     * Start is tracked before the client is built, so a throw while building or starting the call
     * still yields a start event, followed by an error event from the catch block.
     */
    @Override
    protected void netRequestPosExecute() {
        try {
            // 1: image downloaded through the transsion HttpClient
            downloadStart(1);
            // Caching is on and client logging is off; timeouts are in milliseconds, so 15000 is
            // 15 s to connect and 20000 is 20 s to read.
            HttpClient.image(CoreUtil.getContext())
                    .log(false)
                    .cache(true)
                    .connectTimeout(15000)
                    .readTimeout(20000)
                    .url(url)
                    .build()
                    .execute(new HttpCallbackImpl(true) {
                        @Override
                        public void onFailure(int code, byte[] body, Throwable retryError) {
                            if (mListener != null) {
                                mListener.onServerRequestFailure(code, body, retryError);
                            }
                            downloadError(1, retryError.getMessage());
                        }

                        // Of the two success overloads, this one has no message and passes null in
                        // its place; both track success with load type 1.
                        @Override
                        public void onSuccess(int code, byte[] body) {
                            if (null != mListener) {
                                mListener.onServerRequestSuccess(isPreCache, code, body, null);
                            }
                            downloadSuccess(1);
                        }

                        @Override
                        public void onSuccess(int code, byte[] body, String message) {
                            if (null != mListener) {
                                mListener.onServerRequestSuccess(isPreCache, code, body, message);
                            }
                            downloadSuccess(1);
                        }
                    });
        } catch (Throwable throwable) {
            // Catches any Throwable, Errors included, raised while setting up the call; the
            // listener gets a TaErrorCode with code 0 and the throwable's message.
            AdLogUtil.LOG.e(Log.getStackTraceString(throwable));
            if (mListener != null) {
                mListener.onServerRequestFailure(new TaErrorCode(0, throwable.getMessage()));
            }
            downloadError(1, throwable.getMessage());
        }
    }

    private void switchOkhttp() throws Throwable {
        OkHttpClient okHttpClient = ADOkHttpClient.getInstance().getOkHttpClient();
            // 2: image downloaded through OkHttp
            downloadStart(2);

            // enqueue returns at once, so the listener and tracking callbacks run later on an
            // OkHttp worker thread, not on the caller's thread.
            okHttpClient.newCall(new Request.Builder().get().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, IOException e) {
                    AdLogUtil.imgLog("onFailure_IOException" + e.toString());
                    if (null != mListener) {
                        mListener.onServerRequestFailure(new TaErrorCode(0, e.getMessage()));
                    }
                    downloadError(2, e.getMessage());
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // Only a 2xx status with a body counts as success; any other response reaches
                    // the listener as a TaErrorCode with code 0.
                    if (response != null && response.isSuccessful() && response.body()!=null) {
                        if (null != response.request()) {
                            AdLogUtil.imgLog("onResponse = " + response.request().url());
                        }
                        byte[] body = response.body().bytes();
                        if (null != mListener) {
                            mListener.onServerRequestSuccess(isPreCache, response.code(), body, null);
                        }
                        downloadSuccess(2);
                    } else {
                        if (null != mListener) {
                            mListener.onServerRequestFailure(new TaErrorCode(0, "response != null && response.isSuccessful() && response.body()!=null"));
                        }
                        downloadError(2, "response == null || !response.isSuccessful() || response.body()==null");
                    }
                }
            });

    }

    @Override
    public void netRequestPreExecute() {
        netRequestPosExecute();
    }

    public DownLoadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownLoadRequest setPreCache(int isPreCache) {
        this.isPreCache = isPreCache;
        return this;
    }

    public DownLoadRequest setListener(DrawableResponseListener listener) {
        mListener = listener;
        return this;
    }
    /**
     * Stays null unless setAdsDTO is called, and is handed to the tracker as it is.
     */
    private AdsDTO adsDTO;
    /**
     * imageType is passed only to the tracking calls. Set it before the request runs so start is
     * tracked with it.
     */
    public DownLoadRequest setAdsDTO(AdsDTO adsDTO, int imageType){
        this.adsDTO=adsDTO;
        this.imageType=imageType;
        return this;
    }

    /**
     * Tracking status is 0x01 for start, 0x02 for success with an empty message, and 0x03 for
     * error with the failure text.
     */
    private void downloadSuccess(int loadType) {
        AthenaTracker.trackImageDownload(adsDTO, loadType, 0x02, "", imageType);
    }

    private void downloadError(int loadType, String msg) {
        AthenaTracker.trackImageDownload(adsDTO, loadType, 0x03, msg, imageType);
    }

    private void downloadStart(int loadType) {
        AthenaTracker.trackImageDownload(adsDTO, loadType, 0x01, "", imageType);
    }
}
