/*
 * Stand-in for Google Mobile Ads, an ad service (its served versions lack the calls this code makes): only the
 * members the mediation code calls. Loads answer on the main thread with an ad; nothing is fetched or shown.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** The stand-in's own helper (no part of the ad service's API): how loads answer and full-screen ads play. */
public final class StandInAds {
    /** Code of a request with an empty ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    /** How many full-screen ads have been played. */
    public static int shown;

    public interface LoadAnswer {
        void onLoaded();

        void onFailed(LoadAdError error);
    }

    /** Answers a load on the main thread: an error for an empty ad unit id, else an ad. */
    public static void answerLoad(final String adUnitId, final LoadAnswer answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    answer.onFailed(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"));
                } else {
                    answer.onLoaded();
                }
            }
        });
    }

    /**
     * Plays a full-screen ad on the main thread: shown, impression, then the reward (if any), then dismissed.
     * A null activity fails the show.
     */
    public static void play(final Activity activity, final FullScreenContentCallback callback, final Runnable reward) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError(0, "no activity to show the ad"));
                    }
                    return;
                }
                shown++;
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                if (reward != null) {
                    reward.run();
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
