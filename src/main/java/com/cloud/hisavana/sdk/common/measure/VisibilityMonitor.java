/*
 * Drives periodic scanning on the main looper. startScanning posts one immediate scan and a tick.
 * While running, the tick reposts a scan and itself every 200 ms, and each scan calls
 * ImpressionRegistry.scanViews. A ScreenStateObserver restarts scanning when the screen turns on
 * and stops it when it turns off, and start and stop also control that observer.
 */
package com.cloud.hisavana.sdk.common.measure;

import android.os.Handler;
import android.os.Looper;

import com.cloud.hisavana.sdk.common.util.AdLogUtil;

/**
 * 扫描器，周期性的扫描所有注册的视图，通过ImpressionRegistry类调用具体监测逻辑
 */
public class VisibilityMonitor extends ImpressionMonitor {
    private Handler handler = null;
    private boolean running = false;

    private ScreenStateObserver stateObserver = null;
    protected VisibilityMonitor() {
        stateObserver = new ScreenStateObserver();
        stateObserver.setListener(new ScreenStateObserver.StateListener() {

            @Override
            public void onStateChanged(boolean isOn) {
                if(isOn) {
                    startScanning();
                } else {
                    stopScanning();
                }
            }
        });
    }

    @Override
    protected void start() {
        // Start is skipped only when the flag is set and the handler still has queued messages, so
        // a monitor whose tick chain has ended can be started again.
        if (isRunning()) {
            AdLogUtil.measureLog("----------------monitor is running----------------------");
            return;
        }

        AdLogUtil.measureLog("----------------start monitor----------------------");
        startScanning();
        stateObserver.start();
    }

    private boolean isRunning() {
        return running && handler != null && handler.hasMessages(0);
    }

    @Override
    protected void stop() {
        AdLogUtil.measureLog("----------------stop monitor----------------------");
        running = false;
        stateObserver.stop();
        stopScanning();
    }

    private void startScanning() {
        running = true;
        if(handler == null) {
            // Scans are posted to the main looper, so they run on the UI thread where view
            // geometry is read.
            handler = new Handler(Looper.getMainLooper());
        }

        handler.post(scanRunnable);
        handler.postDelayed(tickRunnable, 200L);
    }

    private void stopScanning() {
        running = false;
        if(handler != null) {
            handler.removeCallbacks(tickRunnable);
            // Dropping the handler makes a later start create a new one; a tick already running
            // sees null and does not repost.
            handler = null;
        }
    }

    private final Runnable scanRunnable = new Runnable() {
        public void run() {
            // This check lets a scan posted before stopScanning finish without doing anything.
            if(running) {
                ImpressionRegistry.getInstance().scanViews();
            }
        }
    };

    private final Runnable tickRunnable = new Runnable() {
        public void run() {
            if(running && handler != null) {
                handler.post(scanRunnable);
                handler.postDelayed(tickRunnable, 200L);
            }
        }
    };

}
