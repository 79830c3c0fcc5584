/*
 * Builds a UrlTracker.Tracker whose send queues one task per url on the shared pool. The task
 * opens the url, reads the response code, logs it and disconnects, so no url is fetched on the
 * calling thread.
 */
package com.cloud.hisavana.sdk.common.tracking;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.transsion.core.pool.TranssionPoolManager;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes the tracker that sends tracking urls: a GET each, off the main thread.
 */
public class TrackerFactory {

    public static UrlTracker.Tracker create() {
        return new UrlTracker.Tracker() {
            @Override
            public void send(final String url) {
                TranssionPoolManager.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                            connection.setConnectTimeout(15000);
                            connection.setReadTimeout(20000);
                            // Reading the response code is what sends the request; the code is
                            // only logged, so an error status counts the same as success.
                            AdLogUtil.LOG.d("tracked " + url + ": " + connection.getResponseCode());
                            connection.disconnect();
                        } catch (Exception e) {
                            // Any failure, such as a malformed url or a timeout, is only logged;
                            // nothing is retried.
                            AdLogUtil.LOG.w("track fail " + url + ": " + e);
                        }
                    }
                });
            }
        };
    }
}
