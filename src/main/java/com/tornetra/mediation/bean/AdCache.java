/*
 * Stores loaded ads per placement id in insertion order and hands them out by removal, so each ad
 * is given out once. Every read first purges expired ads, destroying them, unless expired ads are
 * allowed. All public methods synchronize on the cache.
 */
package com.tornetra.mediation.bean;

import com.tornetra.common.interfacz.ICacheAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Loaded ads per placement id. An ad taken out is removed; expired ads are destroyed and dropped unless asked for.
 */
public class AdCache<T extends ICacheAd> {
    /**
     * Each list keeps the order ads were added in, so index 0 is the oldest.
     */
    private final HashMap<String, ArrayList<T>> caches = new HashMap<>();

    public synchronized void addCache(String placementId, T ad) {
        // Null ids or ads are ignored without an error.
        if (placementId == null || ad == null) {
            return;
        }
        ArrayList<T> ads = caches.get(placementId);
        if (ads == null) {
            ads = new ArrayList<>();
            caches.put(placementId, ads);
        }
        ads.add(ad);
    }

    public synchronized boolean hasAds(String placementId) {
        // Checking also purges and destroys expired ads.
        return !valid(placementId, false).isEmpty();
    }

    /**
     * Takes one unexpired ad out, the best priced one when byPrice, else the oldest; null when there is none.
     */
    public synchronized T getCache(String placementId, boolean byPrice) {
        ArrayList<T> ads = getCaches(placementId, 1, byPrice, false);
        return ads.isEmpty() ? null : ads.get(0);
    }

    /**
     * Takes up to count ads out (expired ones too when allowExpired), best priced first when byPrice.
     */
    public synchronized ArrayList<T> getCaches(String placementId, int count, boolean byPrice, boolean allowExpired) {
        ArrayList<T> ads = valid(placementId, allowExpired);
        ArrayList<T> taken = new ArrayList<>();
        // A count below 1 still takes one ad; for example, count 0 takes at most one.
        while (taken.size() < Math.max(1, count) && !ads.isEmpty()) {
            T best = ads.get(0);
            for (T ad : ads) {
                // The strict comparison keeps the earlier ad on ties; with prices 2, 5, 5, the
                // first 5 is taken.
                if (byPrice && ad.getEcpmPrice() > best.getEcpmPrice()) {
                    best = ad;
                }
            }
            // valid returns the stored list, so taking an ad removes it from the cache.
            ads.remove(best);
            taken.add(best);
        }
        return taken;
    }

    private ArrayList<T> valid(String placementId, boolean allowExpired) {
        ArrayList<T> ads = caches.get(placementId);
        if (ads == null) {
            return new ArrayList<>();
        }
        // allowExpired is part of the loop condition, so with it set, nothing is purged.
        for (Iterator<T> it = ads.iterator(); !allowExpired && it.hasNext(); ) {
            T ad = it.next();
            if (ad.isExpired()) {
                it.remove();
                // Removed first and then destroyed, so a destroyed ad is never left in the cache.
                ad.destroyAd();
            }
        }
        return ads;
    }
}
