/*
 * Splash ad contract: list size, a default-mode flag and a boolean load by ad unit id.
 */
package com.cloud.hisavana.sdk.common.interfaces;

public interface ISplashAd {
    int getAdListSize();

    void setDefaultAdMode(boolean mode);

    boolean loadAd(String adUnitId);
}
