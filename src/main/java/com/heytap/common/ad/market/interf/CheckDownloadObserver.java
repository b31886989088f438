package com.heytap.common.ad.market.interf;

/**
 * An observer that decides whether its package's installed state is checked before it is told.
 */
public interface CheckDownloadObserver extends IDownloadObserver {
    boolean shouldCheckInstalled();
}
