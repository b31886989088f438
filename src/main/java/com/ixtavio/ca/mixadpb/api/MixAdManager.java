package com.ixtavio.ca.mixadpb.api;

import android.content.Context;

import com.ixtavio.ca.mixadpb.loader.IMixAdLoader;
import com.ixtavio.ca.mixadpb.loader.MixAdLoaderImpl;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.MixRequest;

/**
 * One per process: the mixed-ad (protobuf) module, set up at SDK init with the device brand and
 * region its requests carry. Requests go through one MixAdLoaderImpl, made on first use.
 */
public final class MixAdManager {
    private static final MixAdManager INSTANCE = new MixAdManager();

    private volatile Context mContext;
    private volatile String mBrand;
    private volatile String mRegion;
    private volatile IMixAdLoader mLoader;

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

    /**
     * Posts the request synchronously through the given transport (the loader's own when null) and
     * returns the answer or the error code the loader gives.
     */
    public MixAdResponse reqMixAd(Context context, MixAdRequest request, IHttpRequest httpRequest) {
        return getLoader(context).reqMixAd(request, httpRequest);
    }

    /** The request facts an outside sorting SDK passes on to the ad server, as wire bytes. */
    public byte[] getMixSortSdkTransparent(Context context, MixSortSdkTransparentRequest request) throws Exception {
        return getLoader(context).getMixSortSdkTransparent(request);
    }

    /** One ad from its wire bytes; throws when the bytes are no ad. */
    public Ad parseAdEntity(Context context, byte[] bytes) throws Exception {
        return getLoader(context).parseAdEntity(bytes);
    }

    /** One ad's wire bytes, or null when it can't be written. */
    public byte[] convertAdEntityToBytes(Context context, Ad ad) {
        return getLoader(context).convertAdEntityToBytes(ad);
    }

    /** A request from its wire bytes, or null when the bytes are no request. */
    public MixRequest parseMixRequestEntity(Context context, byte[] bytes) {
        return getLoader(context).parseMixRequestEntity(bytes);
    }

    private synchronized IMixAdLoader getLoader(Context context) {
        if (mLoader == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mLoader = new MixAdLoaderImpl(appContext);
        }
        return mLoader;
    }
}
