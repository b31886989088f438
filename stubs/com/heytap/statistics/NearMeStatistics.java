// Stand-in for the HeyTap statistics SDK (com.heytap.statistics), which no registry serves. No
// statistics server is reached: events are logged and kept in memory (the last 200).
package com.heytap.statistics;

import android.content.Context;
import android.util.Log;

import com.heytap.statistics.event.CustomEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class NearMeStatistics {
    private static final int KEEP = 200;
    private static final LinkedList<CustomEvent> EVENTS = new LinkedList<>();

    private NearMeStatistics() {
    }

    public static void onBaseEvent(Context context, int appId, CustomEvent event) {
        Log.d("NearMeStatistics", "appId=" + appId + " " + event);
        synchronized (EVENTS) {
            EVENTS.add(event);
            while (EVENTS.size() > KEEP) {
                EVENTS.removeFirst();
            }
        }
    }

    public static List<CustomEvent> recentEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
