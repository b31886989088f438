package com.ixtavio.acei.api.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitor urls of one event of a recommended app ("event", "urls" of the app list answer).
 */
public class TrackEntity {
    private final int event;
    private final List<String> urls;

    TrackEntity(JSONObject json) {
        event = json.optInt("event");
        urls = new ArrayList<>();
        JSONArray array = json.optJSONArray("urls");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String url = array.optString(i, null);
                if (url != null) {
                    urls.add(url);
                }
            }
        }
    }

    public int getEvent() {
        return event;
    }

    public List<String> getUrls() {
        return urls;
    }

    @Override
    public String toString() {
        return "TrackEntity{event=" + event + ", urls=" + urls + "}";
    }
}
