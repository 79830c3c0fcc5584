/*
 * Stand-in for Google Mobile Ads, an ad service (its served versions lack the calls this code makes): only the
 * members the mediation code calls. Loads answer on the main thread with an ad; nothing is fetched or shown.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * An empty request here; the SDK's carries the keywords and extras set on its builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
