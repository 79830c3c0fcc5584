/*
 * Carries the listener of one ad request. The listener can be set only through AdRequestBodyBuild;
 * the body itself exposes it read-only.
 */
package com.tornetra.common.bean;

import com.tornetra.common.interfacz.TAdListener;

/**
 * What a caller hands with an ad request: its listener.
 */
public class TAdRequestBody {
    private TAdListener adListener;

    public TAdListener getAdListener() {
        return adListener;
    }

    public static class AdRequestBodyBuild {
        private final TAdRequestBody body = new TAdRequestBody();

        public AdRequestBodyBuild setAdListener(TAdListener adListener) {
            body.adListener = adListener;
            return this;
        }

        public TAdRequestBody build() {
            // Returns the same instance every time, so calling setAdListener after build still
            // changes the body already built.
            return body;
        }
    }
}
