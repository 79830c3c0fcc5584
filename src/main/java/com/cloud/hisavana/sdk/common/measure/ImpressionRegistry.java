/*
 * Keeps one shared list of watched sessions and ties the monitor's life to it. register adds a
 * session at most once and starts the monitor, and unregister stops the monitor once the list is
 * empty. scanViews, run on each monitor pass, drops sessions whose view is gone and lets enabled
 * ones check their impression.
 */
package com.cloud.hisavana.sdk.common.measure;

import java.util.ArrayList;
import java.util.List;

/**
 * The sessions whose views are being watched. The monitor runs while there is at least one; each
 * scan lets every enabled session with a live view check for its impression.
 */
public class ImpressionRegistry {
    private static final ImpressionRegistry instance = new ImpressionRegistry();
    private final List<ImpressionSession<?>> sessions = new ArrayList<>();

    public static ImpressionRegistry getInstance() {
        return instance;
    }

    public synchronized void register(ImpressionSession<?> session) {
        if (!sessions.contains(session)) {
            sessions.add(session);
        }
        ImpressionMonitor.getInstance().start();
    }

    public synchronized void unregister(ImpressionSession<?> session) {
        sessions.remove(session);
        if (sessions.isEmpty()) {
            ImpressionMonitor.getInstance().stop();
        }
    }

    public void scanViews() {
        List<ImpressionSession<?>> current;
        synchronized (this) {
            // A copy is walked so that unregister, called inside the loop, can change the list
            // without breaking the iteration, and so that triggerImpression runs without holding
            // the lock.
            current = new ArrayList<>(sessions);
        }
        for (ImpressionSession<?> session : current) {
            if (session.getView() == null) {
                unregister(session);
            } else if (session.getEnabled()) {
                session.triggerImpression();
            }
        }
    }
}
