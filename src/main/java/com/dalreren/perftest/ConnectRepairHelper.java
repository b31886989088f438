package com.dalreren.perftest;

/**
 * The market client's connection state for repairing it: started when the market's download
 * service connects, reset when it goes away.
 */
public final class ConnectRepairHelper {
    private static final ConnectRepairHelper INSTANCE = new ConnectRepairHelper();

    /** When the current connection started (ms since the epoch), 0 while none is up. */
    private volatile long connectedSince;

    private ConnectRepairHelper() {
    }

    public static ConnectRepairHelper getInstance() {
        return INSTANCE;
    }

    /** The service connected: the connection is up from now. */
    public void start() {
        connectedSince = System.currentTimeMillis();
        DownloadLog.info("repairConnect", "connected at " + connectedSince);
    }

    /** The service went away: no connection is up. */
    public void reset() {
        connectedSince = 0L;
        DownloadLog.info("repairConnect", "connection reset");
    }
}
