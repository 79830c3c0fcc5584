/*
 * Keeps the cloud config as two views of the same seats: the parsed list and each seat
 * re-serialized to JSON by its id. A fetch first applies the config kept in SharedPreferences,
 * then posts to the server on a background thread. A response that parses replaces both views and
 * is stored for the next start. apply and the getters share the instance lock, so readers see both
 * views replaced together.
 */
package com.tornetra.mediation.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;
import com.tornetra.common.param.CloudConfigParam;
import com.tornetra.mediation.bean.CloudControlConfig;
import com.transsion.json.Tson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fetches the cloud config (the code seats of the app and their networks) from the config server and keeps it,
 * also across starts. The server's URL is the system property {@link #URL_PROPERTY}; without it the kept config
 * is used.
 */
public class CloudControlManager {
    /**
     * Read on every fetch, so it must be set before TAdManager.init.
     */
    public static final String URL_PROPERTY = "tornetra.cloud.config.url";
    private static final String TAG = "CloudControlManager";
    private static final String PREFS = "tornetra_cloud_config";
    private static final CloudControlManager INSTANCE = new CloudControlManager();

    /**
     * Replaced, not changed in place, by apply, and always together with codeSeats.
     */
    private HashMap<String, String> codeSeatJsons = new HashMap<>();
    private List<CloudControlConfig.CodeSeat> codeSeats = new ArrayList<>();

    public static CloudControlManager getInstance() {
        return INSTANCE;
    }

    /**
     * The code seat of an ad unit id as JSON, or null when the config has none.
     */
    public synchronized String getCodeSeatJson(String codeSeatId) {
        return codeSeatJsons.get(codeSeatId);
    }

    public synchronized List<CloudControlConfig.CodeSeat> getCodeSeats() {
        // Hands out the current list; a later apply replaces the field, leaving the caller with
        // the earlier list.
        return codeSeats;
    }

    /**
     * Takes the kept config, then asks the server for a fresh one; onDone runs on the main thread when that ends.
     */
    void fetch(Context context, String appId, boolean testRequest, final Runnable onDone) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Applying the kept config first makes seats available even when the server is unset or
        // fails.
        apply(prefs.getString("config", null));
        final String url = System.getProperty(URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            AdLogUtil.Log().w(TAG, "no config server set, using the kept config");
            // Without a server, onDone runs at once on the caller's thread rather than later on
            // the main thread.
            onDone.run();
            return;
        }
        final String body = CloudConfigParam.getPostBody(appId, testRequest);
        // The request runs off the calling thread, and its result is handled on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String json = post(url, body);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a response that parses is stored; a failed request returns null and
                        // leaves the kept config.
                        if (apply(json)) {
                            prefs.edit().putString("config", json).apply();
                        }
                        onDone.run();
                    }
                });
            }
        }, TAG).start();
    }

    /**
     * Returns false for an empty, unparsable or seat-less config and leaves the current one. With
     * duplicate seat ids, the later seat wins in the map, while the list keeps both.
     */
    private synchronized boolean apply(String json) {
        try {
            CloudControlConfig config = TextUtils.isEmpty(json) ? null : Tson.fromJson(json, CloudControlConfig.class);
            if (config == null || config.getCodeSeats() == null) {
                return false;
            }
            HashMap<String, String> jsons = new HashMap<>();
            for (CloudControlConfig.CodeSeat codeSeat : config.getCodeSeats()) {
                jsons.put(codeSeat.getCodeSeatId(), Tson.toJson(codeSeat));
            }
            codeSeatJsons = jsons;
            codeSeats = config.getCodeSeats();
            return true;
        } catch (Exception e) {
            AdLogUtil.Log().e(TAG, "bad config: " + Log.getStackTraceString(e));
            return false;
        }
    }

    private static String post(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each give up after ten seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200 counts as no config.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AdLogUtil.Log().w(TAG, "config server answered " + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads until the stream ends, when read returns -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            AdLogUtil.Log().e(TAG, "config request failed: " + e);
            return null;
        } finally {
            // Runs on success and failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
