package com.heytap.market.external.download.api;

/**
 * State of the incremental (play while downloading) install of a MarketDownloadInfo.
 */
public enum MarketIncrementalStatus {
    INC_UNINITIALIZED
}
