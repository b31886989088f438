package com.ixtavio.ca.biz.cmn.splash.ui.api.params;

import com.ixtavio.feed.api.ad.FeedAd;

/**
 * The host's side of a splash ad handing over to the linked feed ad (linkAdUid): it gives the
 * hand-over animation's bounds and hears when the animation starts and ends, or when the linked ad
 * is to be removed because the splash was clicked.
 */
public interface AdLinkListener {

    LinkConfigParams getAdLinkAnimationParams(FeedAd splashAd, String linkAdUid);

    void onAdLinkAnimationStart(FeedAd splashAd, String linkAdUid);

    void onAdLinkAnimationEnd(FeedAd splashAd, String linkAdUid);

    void onRemoveLinkAd(FeedAd splashAd, String linkAdUid);
}
