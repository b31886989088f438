package com.ixtavio.ca.core.innerapi.provider.splash;

import com.ixtavio.feed.api.params.AdRequest;

/**
 * Loads splash ads for the SDK; a UI adapter may provide one (IFeedUiAdapter.getSplashAdLoader).
 */
public interface ISplashAdLoader {

    /**
     * Loads the splash ad of the request's positions and tells the listener, off the caller's
     * thread.
     */
    void loadAd(AdRequest adRequest, ISplashAdLoaderListener listener);
}
