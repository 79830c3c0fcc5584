/*
 * Keeps one OkHttpClient for the whole process, built eagerly with a 15 s connect and 20 s read
 * timeout, so all callers share its connection pool.
 */
package com.cloud.hisavana.sdk.common.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * One OkHttpClient for the SDK's image downloads.
 */
public class ADOkHttpClient {
    private static final ADOkHttpClient INSTANCE = new ADOkHttpClient();
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();

    public static ADOkHttpClient getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
