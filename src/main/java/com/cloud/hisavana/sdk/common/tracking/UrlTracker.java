/*
 * Passes each non-empty url of the list to the given tracker, once each and in list order.
 */
package com.cloud.hisavana.sdk.common.tracking;

import android.text.TextUtils;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;

import java.util.List;

/**
 * Reports an ad event by hitting each of its tracking urls once.
 */
public class UrlTracker {

    public static void track(List<String> urls, Tracker tracker) {
        // A null list or tracker reports nothing; duplicate urls are each sent.
        if (urls == null || tracker == null) {
            return;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                AdLogUtil.LOG.d("track url: " + url);
                tracker.send(url);
            }
        }
    }

    public interface Tracker {
        void send(String url);
    }
}
