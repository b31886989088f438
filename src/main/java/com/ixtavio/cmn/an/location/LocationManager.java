package com.ixtavio.cmn.an.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

/**
 * One per process: the device position for the SDK, read from the system's last known locations
 * (the most recent of its providers) while the app holds a location permission.
 */
final class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();

    private volatile Context context;

    private LocationManager() {
    }

    static LocationManager getInstance() {
        return INSTANCE;
    }

    void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    void destroy() {
        context = null;
    }

    /**
     * {latitude, longitude}; {0, 0} before init, without permission or without a known location.
     */
    double[] obtainLocation() {
        Context ctx = context;
        if (ctx == null || !hasPermission(ctx)) {
            return new double[]{0, 0};
        }
        android.location.LocationManager lm = (android.location.LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return new double[]{0, 0};
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location location;
            try {
                location = lm.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best != null ? new double[]{best.getLatitude(), best.getLongitude()} : new double[]{0, 0};
    }

    private static boolean hasPermission(Context ctx) {
        return ctx.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ctx.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
