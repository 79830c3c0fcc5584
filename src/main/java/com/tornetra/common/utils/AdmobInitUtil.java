/*
 * Creates the thread lazily and starts it at most once. Both methods lock on the class, so
 * concurrent callers get one instance.
 */
package com.tornetra.common.utils;

import android.os.HandlerThread;

/**
 * The one background thread the AdMob native executors prepare their loaders on.
 */
public class AdmobInitUtil {
    private static HandlerThread handlerThread;

    public static synchronized HandlerThread getHandlerThread() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("admob_native");
        }
        return handlerThread;
    }

    /**
     * Starts the thread once.
     */
    public static synchronized void start() {
        // Checking for the NEW state avoids the IllegalThreadStateException that starting a thread
        // a second time throws.
        if (getHandlerThread().getState() == Thread.State.NEW) {
            handlerThread.start();
        }
    }
}
