/*
 * Reads the network provider's last known location through the shared context, freshly for each
 * getter call. Each getter returns the location's latitude, longitude or fix time, or 0 when no
 * location is available.
 */
package com.cloud.hisavana.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.transsion.core.CoreUtil;

/**
 * The last known position, when the app may read it; 0 otherwise.
 */
public class GPSTracker {
    public static double getLatitude() {
        Location location = lastLocation();
        return location != null ? location.getLatitude() : 0;
    }

    public static double getLongitude() {
        Location location = lastLocation();
        return location != null ? location.getLongitude() : 0;
    }

    public static long getCoordTime() {
        Location location = lastLocation();
        return location != null ? location.getTime() : 0;
    }

    /**
     * Each getter calls this anew, so the three values can come from different fixes if the
     * location changes between calls.
     */
    private static Location lastLocation() {
        Context context = CoreUtil.getContext();
        // Only the coarse permission is checked; without it, null is returned before the location
        // service is touched.
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }
}
