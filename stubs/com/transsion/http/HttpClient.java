package com.transsion.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.transsion.core.pool.TranssionPoolManager;
import com.transsion.core.utils.EncoderUtil;
import com.transsion.http.impl.HttpCallbackImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Stub: replacement of the transsion http library's image download over HttpURLConnection. With
 * cache the bytes are kept in the app's cache dir under the url's MD5 and served from there.
 */
public class HttpClient {
    private final Context context;
    private boolean log;
    private boolean cache;
    private int connectTimeout = 15000;
    private int readTimeout = 20000;
    private String url;

    private HttpClient(Context context) {
        this.context = context;
    }

    public static HttpClient image(Context context) {
        return new HttpClient(context);
    }

    public HttpClient log(boolean log) {
        this.log = log;
        return this;
    }

    public HttpClient cache(boolean cache) {
        this.cache = cache;
        return this;
    }

    public HttpClient connectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpClient readTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public HttpClient url(String url) {
        this.url = url;
        return this;
    }

    public HttpClient build() {
        return this;
    }

    public void execute(final HttpCallbackImpl callback) {
        TranssionPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                try {
                    File file = new File(new File(context.getCacheDir(), "http_image"), EncoderUtil.EncoderByAlgorithm(url, "MD5"));
                    if (cache && file.isFile()) {
                        deliver(callback, 200, Files.readAllBytes(file.toPath()), null);
                        return;
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(connectTimeout);
                    connection.setReadTimeout(readTimeout);
                    code = connection.getResponseCode();
                    if (code / 100 != 2) {
                        throw new IOException("http status " + code);
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                    }
                    if (cache && (file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(bytes.toByteArray());
                        }
                    }
                    if (log) {
                        android.util.Log.d("HttpClient", "downloaded " + url + ", " + bytes.size() + " bytes");
                    }
                    deliver(callback, code, bytes.toByteArray(), null);
                } catch (Throwable e) {
                    deliver(callback, code, null, e);
                }
            }
        });
    }

    private static void deliver(final HttpCallbackImpl callback, final int code, final byte[] body, final Throwable error) {
        Runnable result = new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onFailure(code, body, error);
                } else {
                    callback.onSuccess(code, body, "OK");
                }
            }
        };
        if (callback.isRunOnUiThread()) {
            new Handler(Looper.getMainLooper()).post(result);
        } else {
            result.run();
        }
    }
}
