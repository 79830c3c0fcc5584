/*
 * Forwards both load callbacks to the listener held by the request body it was built with. The
 * listener is looked up on each call, so a missing body or listener simply drops the event. This
 * class is concrete but implements none of TAdListener's abstract callbacks, so onError, onShow,
 * onClicked and onClosed come from WrapTAdAllianceListener. The fill source is a plain value
 * stored for callers to read.
 */
package com.tornetra.mediation.ad;

import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.common.interfacz.TAdListener;
import com.tornetra.common.interfacz.WrapTAdAllianceListener;

import java.util.List;

/**
 * Passes every event of an ad on to the listener of the request body it is bound to, loads included, and says
 * where the ad was filled from (TrackingKey.FillSource).
 */
public class TAdListenerAdapter extends WrapTAdAllianceListener {
    private int fillSource;

    public TAdListenerAdapter(TAdRequestBody request) {
        super(request);
    }

    public int getFillSource() {
        return fillSource;
    }

    public void setFillSource(int fillSource) {
        this.fillSource = fillSource;
    }

    @Override
    public void onLoad() {
        // request is the body given to the superclass constructor; the null check covers a body
        // that was never given.
        TAdListener listener = request != null ? request.getAdListener() : null;
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override
    public void onLoad(List<TAdNativeInfo> list) {
        TAdListener listener = request != null ? request.getAdListener() : null;
        if (listener != null) {
            listener.onLoad(list);
        }
    }
}
