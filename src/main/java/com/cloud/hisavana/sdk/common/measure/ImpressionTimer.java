/*
 * Decides on each isReady call whether a session's view has been visible enough for long enough.
 * It keeps the start of the current visible stretch and whether it has already fired.
 */
package com.cloud.hisavana.sdk.common.measure;

import android.os.SystemClock;

/**
 * Times how long a session's view has stayed visible enough; ready once, after the configured
 * duration of unbroken visibility.
 */
public class ImpressionTimer {
    private final ImpressionSession<?> session;
    private long visibleSince = 0;
    private boolean fired = false;

    public ImpressionTimer(ImpressionSession<?> session) {
        this.session = session;
    }

    public void cancel() {
        visibleSince = 0;
    }

    public boolean isReady() {
        ViewabilityConfig config = session.config;
        ViewVisibilityChecker checker = ViewVisibilityChecker.create(config);
        int rt = checker == null ? 0 : checker.checkVisibility(config, session.getView());
        // the percent checker gives the visible percent, the area checker 1 for enough area
        boolean visible = config.minPercent > 0f ? rt > 0 && rt >= config.minPercent : rt == 1;
        // After firing, every later call returns false, and a check that finds the view not
        // visible resets the stretch so the duration must run unbroken again.
        if (fired || !visible) {
            cancel();
            return false;
        }
        long now = SystemClock.uptimeMillis();
        if (visibleSince == 0) {
            visibleSince = now;
        }
        // With durationMillis 1000, first visible at uptime 5000: a call at 5800 returns false,
        // and a call at 6000 gives 1000 >= 1000, so fired becomes true.
        fired = now - visibleSince >= config.durationMillis;
        return fired;
    }
}
