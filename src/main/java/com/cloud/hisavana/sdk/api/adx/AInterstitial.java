/*
 * Interstitial ad API that forwards every call to a PlatformAdLoader built from the placement id,
 * keeping no state of its own.
 */
package com.cloud.hisavana.sdk.api.adx;

import com.cloud.hisavana.sdk.ad.platform.PlatformAdLoader;
import com.cloud.hisavana.sdk.api.listener.TaRequest;

public class AInterstitial {
    private PlatformAdLoader delegate = null;

    public AInterstitial(String placementId) {
        delegate = new PlatformAdLoader(placementId);
    }

    public void destroy() {
        // Destroying the interstitial maps to cancel on the loader.
        delegate.cancel();
    }

    public double getBidPrice() {
        return delegate.getBidPrice();
    }

    public boolean isAdValid() {
        return delegate.isAdValid();
    }

    public boolean isLoaded() {
        return delegate.isLoaded();
    }

    public void loadAd(String placementId) {
        delegate.loadAd(placementId);
    }

    public void setAdRequest(TaRequest taRequest) {
        delegate.setAdRequest(taRequest);
    }

    public void setDefaultAd(boolean enable) {
        delegate.setDefaultAd(enable);
    }

    public void setPlacementId(String placementId) {
        // The placement id is handed to the loader as its ad slot code.
        delegate.setAdSlotCode(placementId);
    }

    public void show() {
        // Showing maps to the loader's showAd.
        delegate.showAd();
    }
}
