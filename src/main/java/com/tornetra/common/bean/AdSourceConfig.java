/*
 * Mixes process-wide static settings with per-instance flags; isInitAlliance starts true, and the
 * other flags start false.
 */
package com.tornetra.common.bean;

import android.os.Handler;

/**
 * Settings each network's ExistsCheck is initialised with.
 */
public class AdSourceConfig {
    /** Handler the networks' loads are posted to. */
    public static Handler handler;
    public static boolean isUseMediaView;

    public boolean isInitAlliance = true;
    public boolean testDevice;
    public boolean isDebug;
}
