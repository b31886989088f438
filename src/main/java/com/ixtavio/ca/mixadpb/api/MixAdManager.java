package com.ixtavio.ca.mixadpb.api;

import android.content.Context;

/**
 * One per process: the mixed-ad (protobuf) module, set up at SDK init with the device brand and
 * region its requests carry.
 */
public final class MixAdManager {
    private static final MixAdManager INSTANCE = new MixAdManager();

    private volatile Context mContext;
    private volatile String mBrand;
    private volatile String mRegion;

    private MixAdManager() {
    }

    public static MixAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String brand, String region) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mBrand = brand;
        mRegion = region;
    }
}
