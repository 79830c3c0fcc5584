/*
 * Each call writes one debug line tagged TrackingManager, made of the event name followed by the
 * bundle. Because of string concatenation, a null bundle prints as null rather than throwing.
 */
package com.tornetra.common.tracking;

import android.os.Bundle;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;

/**
 * Records the bidding events of the mediation in the log.
 */
public class TrackingManager {
    private static final String TAG = "TrackingManager";

    public static void trackingAdBidding(Bundle bundle) {
        AdLogUtil.Log().d(TAG, "ad_bidding " + bundle);
    }

    public static void trackingAdBiddingReturn(Bundle bundle) {
        AdLogUtil.Log().d(TAG, "ad_bidding_return " + bundle);
    }
}
