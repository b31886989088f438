package com.dalreren.perftest;

/**
 * Takes the events while the track SDK is not recording: each is written to the SDK's log only, and
 * none is stored (onEvent answers 0 events stored).
 */
public class DefaultEventCallback implements EventCallback {
    private static final String TAG = "DefaultEventCallback";

    @Override
    public int onEvent(long version, int type, int level, int score) {
        LoggerFactory.getLogger().d(TAG, "event version=" + version + " type=" + type + " level=" + level
            + " score=" + score);
        return 0;
    }

    @Override
    public void onEventEnd(long timestamp, int type, int level) {
        LoggerFactory.getLogger().d(TAG, "event end time=" + timestamp + " type=" + type + " level=" + level);
    }
}
