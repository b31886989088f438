package com.ixtavio.ca.core.innerapi.provider.splash;

/**
 * Loads splash ads for the SDK; a UI adapter may provide one (IFeedUiAdapter.getSplashAdLoader).
 */
public interface ISplashAdLoader {
}
