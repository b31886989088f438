package com.dalreren.perftest;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A statistics event: made in a context, with its event id and tag (the group it is reported
 * under), its properties (a map of strings, in the order added) and its data (a string payload).
 * Each kind of event names its data type.
 */
public abstract class BaseEvent {
    private final Context context;
    private final String eventId;
    private final String tag;
    private final Map<String, String> map = new LinkedHashMap<>();
    private String data;

    public BaseEvent(Context context, String eventId, String tag) {
        this.context = context;
        this.eventId = eventId;
        this.tag = tag;
    }

    /** An event without id or tag (both ""). */
    public BaseEvent(Context context) {
        this(context, "", "");
    }

    public abstract int getDataType();

    public Context getContext() {
        return context;
    }

    public String getEventId() {
        return eventId;
    }

    public String getTag() {
        return tag;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void addProperty(String key, int value) {
        map.put(key, String.valueOf(value));
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
