/*
 * Main-thread helpers: one runs a callback there, and the other throws when the caller is on
 * another thread.
 */
package com.cloud.hisavana.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

public class Preconditions {

    /**
     * Runs now on the main thread, else posts to it.
     */
    public static void runOnMainThread(final Callback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onRun();
        } else {
            // Each call makes a new handler on the main looper; the callback then runs on a later
            // pass of the main loop, after this method has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRun();
                }
            });
        }
    }

    public static void checkIsOnMainThread() {
        // A thread without a looper has a null myLooper and also fails this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }

    public interface Callback {
        void onRun();
    }
}
