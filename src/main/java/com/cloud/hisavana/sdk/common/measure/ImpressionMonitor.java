/*
 * Abstract start and stop hooks for view scanning, plus a lazily created shared VisibilityMonitor
 * instance.
 */
package com.cloud.hisavana.sdk.common.measure;

/**
 * 管理、调度扫描器的启动或者停止
 */
public abstract class ImpressionMonitor {
    protected abstract void start();

    protected abstract void stop();

    private static ImpressionMonitor instance;

    public static ImpressionMonitor getInstance() {
        if (instance == null) {
            synchronized (ImpressionMonitor.class) {
                // Checked again under the lock since another thread may have assigned instance
                // while this one waited.
                if (instance == null) {
                    instance = new VisibilityMonitor();
                }
            }
        }

        return instance;
    }

}
