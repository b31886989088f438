package com.ixtavio.ca.ttad;

import androidx.annotation.NonNull;

import com.ixtavio.ca.core.innerapi.utils.TypeUtils;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

/**
 * Native ad builders for the ads the TT SDK serves from a bid.
 */
final class TTAdNativeBuilders {

    private TTAdNativeBuilders() {
    }

    /**
     * Starts from the server ad's id, title and sub title; the TT SDK's ad supplies the content
     * when its feed ad is made.
     */
    static class TTAdNativeAdBuilder extends FeedNativeAdImpl.Builder {
        TTAdNativeAdBuilder(@NonNull Ad ad) {
            setId(TypeUtils.optString(ad.id));
            setTitle(TypeUtils.optString(ad.title));
            setSubTitle(TypeUtils.optString(ad.subTitle));
        }
    }
}
