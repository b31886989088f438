package com.heytap.market.external.download.api;

/**
 * State of an app download run by the market, as the market reports it in MarketDownloadInfo.
 * index() is the number the status stands for when it is compared or stored.
 */
public enum MarketDownloadStatus {
    UNINITIALIZED(-1),
    PREPARE(0),
    STARTED(1),
    PAUSED(2),
    FINISHED(3),
    INSTALLING(4),
    INSTALLED(5),
    FAILED(6),
    RESERVED(7),
    UPDATE(8);

    private final int index;

    MarketDownloadStatus(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }
}
