/*
 * Plain request bean for one slot; AdxRequestBuilder puts it as the single entry of the imp list
 * in the request body.
 */
package com.cloud.hisavana.sdk.data.bean.request;

/**
 * One ad slot asked of the server: placement id, ad type, ad count, and whether fallback ads are
 * asked for.
 */
public class AdxImpBean {
    public int adt;
    public String pmid;
    public int mAdCount;
    public boolean defaultAd;

    @Override
    public String toString() {
        return "AdxImpBean{adt=" + adt + ", pmid='" + pmid + "', mAdCount=" + mAdCount + ", defaultAd=" + defaultAd + "}";
    }
}
