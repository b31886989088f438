package com.ixtavio.ca.core.innerapi.provider;

/**
 * Links a splash ad to the feed ad that continues it: the splash side is told the uid of the
 * linked ad.
 */
public interface ISplashLinkManager {

    void setLinkAdUid(String adUid);
}
