package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader;

import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;

/**
 * The splash feature's loader entry: a loader for one splash request, and the background pull of
 * the splash material list.
 */
public interface ISplashAdLoaderManager {

    ISplashAdLoader getISplashAdLoader();

    void reqCacheAdList();
}
