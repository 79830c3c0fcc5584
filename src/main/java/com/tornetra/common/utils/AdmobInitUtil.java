package com.tornetra.common.utils;

import android.os.HandlerThread;

/**
 * The one background thread the AdMob native executors prepare their loaders on.
 */
public class AdmobInitUtil {
    private static HandlerThread handerThread;

    public static synchronized HandlerThread getHanderThread() {
        if (handerThread == null) {
            handerThread = new HandlerThread("admob_native");
        }
        return handerThread;
    }

    /**
     * Starts the thread once.
     */
    public static synchronized void start() {
        if (getHanderThread().getState() == Thread.State.NEW) {
            handerThread.start();
        }
    }
}
