/*
 * Native ad API that forwards every call to a NativeAdImpl built from the placement id. Unlike the
 * banner and interstitial wrappers, per-ad operations take a TaNativeInfo naming which loaded ad
 * to act on, since one load can yield several ads.
 */
package com.cloud.hisavana.sdk.api.adx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.hisavana.sdk.ad.nativead.NativeAdImpl;
import com.cloud.hisavana.sdk.api.listener.TaRequest;
import com.cloud.hisavana.sdk.api.view.AAdChoicesView;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;

import java.util.List;

public class ANative {

    /**
     * Created once in the constructor; all calls, including destroy, go to this same instance.
     */
    private NativeAdImpl delegate;

    public ANative(String placementId) {
        delegate = new NativeAdImpl(placementId);
    }

    public void destroy() {
        delegate.destroy();
    }

    /**
     * Media is fetched for the single ad described by taNativeInfo.
     */
    public void downloadMedia(TaNativeInfo taNativeInfo) {
        delegate.downloadMedia(taNativeInfo);
    }

    public AAdChoicesView getAdChoicesView(Context context, TaNativeInfo taNativeInfo) {
        return delegate.getAdChoicesView(context, taNativeInfo);
    }

    /**
     * Validity is checked per ad, not for the loader as a whole.
     */
    public boolean isAdValid(TaNativeInfo taNativeInfo) {
        return delegate.isAdValid(taNativeInfo);
    }

    public boolean isLoading() {
        return delegate.isLoading();
    }

    public void loadAd(String placementId) {
        delegate.loadAd(placementId);
    }

    /**
     * The container and the views meant to take clicks are bound to the given ad by the delegate;
     * nothing is checked here.
     */
    public void registerViews(ViewGroup container, List<View> clickViews, TaNativeInfo taNativeInfo) {
        delegate.registerViews(container, clickViews, taNativeInfo);
    }

    /**
     * adCount is passed through unchanged, with no range check in this class.
     */
    public void setAdCount(int adCount) {
        delegate.setAdCount(adCount);
    }

    public void setAdRequest(TaRequest taRequest) {
        delegate.setAdRequest(taRequest);
    }

    public void setDefaultAd(boolean enable) {
        delegate.setDefaultAd(enable);
    }

    public void setPlacementId(String placementId) {
        delegate.setPlacementId(placementId);
    }
}
