/*
 * TaRequestBuild writes straight into the one TaRequest it holds, so every build call returns that
 * same object.
 */
package com.cloud.hisavana.sdk.api.listener;

/**
 * Options of one ad request: the listener that hears the results and the load timeout in ms.
 */
public class TaRequest {
    private AdListener listener;
    /**
     * Stays 15000 unless setScheduleTime is called; the value is not checked, so zero or a
     * negative number passes through.
     */
    private int scheduleTime = 15000;

    public AdListener getListener() {
        return listener;
    }

    public int getScheduleTime() {
        return scheduleTime;
    }

    public static class TaRequestBuild {
        private final TaRequest request = new TaRequest();

        public TaRequestBuild setListener(AdListener listener) {
            request.listener = listener;
            return this;
        }

        public TaRequestBuild setScheduleTime(int scheduleTime) {
            request.scheduleTime = scheduleTime;
            return this;
        }

        public TaRequest build() {
            return request;
        }
    }
}
