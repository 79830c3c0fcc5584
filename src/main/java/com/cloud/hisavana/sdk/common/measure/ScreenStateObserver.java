/*
 * Wraps one broadcast receiver for screen on and off. start registers it on the shared app context
 * and stop removes it. Each broadcast reaches the current listener as true for screen on and false
 * for anything else.
 */
package com.cloud.hisavana.sdk.common.measure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.transsion.core.CoreUtil;

/**
 * Tells its listener when the screen turns on or off.
 */
public class ScreenStateObserver {
    private StateListener listener;
    /**
     * Guards start and stop so the receiver is registered at most once and is never unregistered
     * while not registered, which the platform rejects with an exception.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener is read at each broadcast, so setListener works before or after start;
            // with none set, broadcasts are dropped.
            if (listener != null) {
                listener.onStateChanged(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
            }
        }
    };

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            CoreUtil.getContext().registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public void stop() {
        if (registered) {
            CoreUtil.getContext().unregisterReceiver(receiver);
            registered = false;
        }
    }

    public interface StateListener {
        void onStateChanged(boolean isOn);
    }
}
