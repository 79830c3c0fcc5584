/*
 * Holds one reusable main-thread task that calls the callback when the delay given to
 * setScheduleTime has passed.
 */
package com.cloud.hisavana.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One timeout on the main thread: runTimerTask starts it, resetTimerTask cancels it.
 */
public class RunTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeOutCallback timeOutCallback;
    private int scheduleTime;
    /**
     * The same Runnable is posted every time, so resetTimerTask removes every pending post of it
     * at once.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // The callback is read when the delay ends, so one set after posting is still the one
            // called.
            if (timeOutCallback != null) {
                timeOutCallback.onTimeOut();
            }
        }
    };

    public void setTimeOutCallback(TimeOutCallback timeOutCallback) {
        this.timeOutCallback = timeOutCallback;
    }

    /**
     * In ms.
     */
    public void setScheduleTime(int scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void runTimerTask() {
        // Each call posts again without removing earlier posts, so two calls without a reset fire
        // onTimeOut twice. The delay is read at posting time, so a later setScheduleTime affects
        // only later runs.
        handler.postDelayed(task, scheduleTime);
    }

    public void resetTimerTask() {
        handler.removeCallbacks(task);
    }

    public interface TimeOutCallback {
        void onTimeOut();
    }
}
