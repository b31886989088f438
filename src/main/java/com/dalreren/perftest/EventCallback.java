/*
 * Callback that receives an event's values and, separately, its end with a timestamp.
 */
package com.dalreren.perftest;

public interface EventCallback {
    int onEvent(long version, int type, int level, int score);

    void onEventEnd(long timestamp, int type, int level);
}
