/*
 * Counts down once per second on the main thread, starting the first time the view is attached,
 * and reports start, finish and taps to one listener. Detaching stops the ticks, and a later
 * attach does not restart them because started stays true.
 */
package com.cloud.hisavana.sdk.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The splash skip button: counts down from the start time once it is on screen ("Skip 5", "Skip
 * 4", ...), ends in onFinish at 0, and a tap reports onClick.
 */
public class CountTimeView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownTimerListener listener;
    private int remaining;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With a start time of 3, the label reads Skip 3, then Skip 2 after one second and
            // Skip 1 after two; after three seconds onFinish fires, and Skip 0 is never shown.
            remaining--;
            // A start time of 0 or less finishes on the first tick, one second after attach.
            if (remaining > 0) {
                showRemaining();
                handler.postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public CountTimeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Translucent black behind the white text.
        setBackgroundColor(0x99000000);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setStartTime(int seconds) {
        // Meant to be set before attach; calling it during a running countdown changes the
        // remaining count it continues from.
        remaining = seconds;
        showRemaining();
    }

    public void setCountDownTimerListener(CountDownTimerListener listener) {
        this.listener = listener;
    }

    public void cancel() {
        // Stops pending ticks without calling onFinish.
        handler.removeCallbacks(tick);
    }

    private void showRemaining() {
        setText("Skip " + remaining);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onStart();
            }
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }

    public interface CountDownTimerListener {
        void onStart();

        void onFinish();

        void onClick();
    }
}
