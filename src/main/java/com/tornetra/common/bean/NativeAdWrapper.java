/*
 * Pairs a network's raw native ad with the BaseNative that loaded it; both are fixed at
 * construction. Each network subclass answers the validity checks. BaseNative.filter drops an ad
 * whose isMaterielValid is false.
 */
package com.tornetra.common.bean;

import android.os.Bundle;

import com.tornetra.common.base.BaseNative;

/**
 * Holds a network's native ad and the executor that loaded it; each network says when its ad is valid.
 */
public abstract class NativeAdWrapper<T> {
    private final T nativeAd;
    private final BaseNative adImpl;

    public NativeAdWrapper(T nativeAd, BaseNative adImpl) {
        this.nativeAd = nativeAd;
        this.adImpl = adImpl;
    }

    public T getNativeAd() {
        return nativeAd;
    }

    public BaseNative getAdImpl() {
        return adImpl;
    }

    public abstract boolean isIconValid();

    public abstract boolean isImageValid();

    public abstract Bundle getTrackBundle();

    public abstract boolean isMaterielValid();

    public abstract void destroy();
}
