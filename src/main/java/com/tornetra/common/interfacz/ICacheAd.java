package com.tornetra.common.interfacz;

/**
 * Contract for a loaded, cached ad: expiry and valid time, filling flag, eCPM price, source,
 * default-ad flag and type; destroyAd releases it.
 */
public interface ICacheAd {

    /**
     * Check if the expiry time has exceeded
     */
    boolean isExpired();

    /**
     * the valid time of the ad from the load
     */
    long getValidTimeLimit();


    /**
     * ad filling
     */
    void setAdFillingTarget(boolean isFillingTarget);

    /**
     * get ad filling
     */
    boolean isAdFillingTarget();


    void setEcpmPrice(double ecpmPrice);

    /**
     * get ad price
     */
    double getEcpmPrice();

    String getPlacementId();

    void setAdSource(int source);

    int getAdSource();

    void setDefaultAd(boolean isDefaultAd);

    boolean isDefaultAd();


    int getAdType();

    void destroyAd();
}
