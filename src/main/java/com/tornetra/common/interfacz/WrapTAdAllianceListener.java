/*
 * Relays ad lifecycle callbacks (load, error, show, click, close, reward) to the listener held by
 * a TAdRequestBody. Each callback looks that listener up afresh, so replacing the request changes
 * where later events go. A null request or a null listener makes the event be dropped without
 * error.
 */
package com.tornetra.common.interfacz;

import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.bean.TAdRequestBody;

import java.util.List;

public class WrapTAdAllianceListener extends TAdListener {

    /**
     * May be null; each forwarding method goes through getAllianceListener, which checks for that
     * before relaying.
     */
    protected TAdRequestBody request;


    public WrapTAdAllianceListener(TAdRequestBody request) {
        this.request = request;
    }

    /**
     * set TAdRequestBody
     */
    public void setTAdRequestBody(TAdRequestBody request) {
        this.request = request;
    }


    /**
     * Reads the listener at call time rather than caching it, so it follows any later
     * setTAdRequestBody.
     */
    private TAdListener getAllianceListener() {
        return request != null ? request.getAdListener() : null;
    }

    @Override
    public void onLoad(List<TAdNativeInfo> list) {
        TAdListener listener = getAllianceListener();
        if (listener != null) {
            // The loaded list is not handed on; the target only receives the no-argument onLoad.
            listener.onLoad();
        }
    }

    @Override
    public void onError(TAdErrorCode errorCode) {
        TAdListener listener = getAllianceListener();
        if (listener != null) {
            listener.onError(errorCode);
        }
    }

    @Override
    public void onShow() {
        TAdListener listener = getAllianceListener();
        if (listener != null) {
            listener.onShow();
        }
    }

    public void onSkipClick() { }

    public void onTimeReach() { }

    @Override
    public void onClicked() {
        TAdListener listener = getAllianceListener();
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public void onClosed() {
        TAdListener listener = getAllianceListener();
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public void onRewarded() {
        TAdListener listener = getAllianceListener();
        if (listener != null) {
            listener.onRewarded();
        }
    }
}
