package com.ixtavio.ca.mixadpb.loader;

import com.ixtavio.ca.mixadpb.api.IHttpRequest;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixAdResponse;
import com.ixtavio.ca.mixadpb.api.MixSortSdkTransparentRequest;
import com.ixtavio.ca.mixadpb.api.listener.IMixAdLoaderListener;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.MixRequest;

/**
 * Requests mixed ads (protobuf over HTTP) and converts single ads and requests to and from their
 * wire bytes.
 */
public interface IMixAdLoader {

    byte[] convertAdEntityToBytes(Ad ad);

    byte[] getMixSortSdkTransparent(MixSortSdkTransparentRequest request) throws Exception;

    Ad parseAdEntity(byte[] bytes) throws Exception;

    MixRequest parseMixRequestEntity(byte[] bytes);

    MixAdResponse reqMixAd(MixAdRequest request);

    void reqMixAd(MixAdRequest request, IMixAdLoaderListener listener);

    MixAdResponse reqMixAd(MixAdRequest request, IHttpRequest customHttpRequest);

    void reqMixAd(MixAdRequest request, IMixAdLoaderListener listener, IHttpRequest customHttpRequest);
}
