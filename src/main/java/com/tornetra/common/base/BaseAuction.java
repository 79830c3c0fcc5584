/*
 * Base for one auction that holds a result listener, a Network and a set of tracking parameters,
 * and reports bidding events. Subclasses run the auction in startAuction and size banners in
 * setBannerSize. Callers store parameters through setTrackingBundle, and both tracking methods
 * copy them into each event bundle before handing it to TrackingManager.
 */
package com.tornetra.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tornetra.common.bean.Network;
import com.tornetra.common.interfacz.RtAuctionListener;
import com.tornetra.common.tracking.TrackingManager;

public abstract class BaseAuction {

    protected RtAuctionListener mAuctionListener = null;
    private Network mNetwork = null;
    /**
     * Runnables posted here run on the main thread's looper.
     */
    protected final Handler mMainHandler = new Handler(Looper.getMainLooper());
    public final Bundle mBundle = new Bundle();

    /**
     * Overwrites seven keys in the given bundle with stored values; a missing string key copies as
     * null and a missing int key as 0.
     */
    private void fillParamsToBundle(Bundle bundle) {
        if (bundle == null || mBundle == null) {
            return;
        }
        bundle.putString("trigger_id", mBundle.getString("trigger_id"));
        bundle.putInt("platform", mBundle.getInt("platform"));
        bundle.putString("app_id", mBundle.getString("app_id"));
        bundle.putString("code_seat_id", mBundle.getString("code_seat_id"));
        bundle.putString("cld_code_seat_id", mBundle.getString("cld_code_seat_id"));
        bundle.putString("cld_app_id", mBundle.getString("cld_app_id"));
        bundle.putInt("ad_type", mBundle.getInt("ad_type"));
    }

    public void adBiddingReturnTracking(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Copying first makes the event carry the stored ids.
        fillParamsToBundle(bundle);
        TrackingManager.trackingAdBiddingReturn(bundle);
    }

    public void adBiddingTracking(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        fillParamsToBundle(bundle);
        TrackingManager.trackingAdBidding(bundle);
    }

    public void destroy() {
        // Only the listener is cleared; network and parameters remain.
        mAuctionListener = null;
    }

    public Network getNetwork() {
        return mNetwork;
    }

    public abstract void setBannerSize(int width);

    public void setAuctionListener(RtAuctionListener auctionListener) {
        mAuctionListener = auctionListener;
    }

    public void setNetwork(Network network) {
        mNetwork = network;
    }

    public abstract void startAuction(Context context, Network network);

    public void setTrackingBundle(Bundle bundle) {
        // Keys already present are replaced and others kept, so repeated calls accumulate
        // parameters.
        mBundle.putAll(bundle);
    }

}
