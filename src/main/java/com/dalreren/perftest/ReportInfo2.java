/*
 * Mutable holder for one report's source, key, JSON payload and enabled flag; the fields start as
 * null or false and the setters store values unchecked.
 */
package com.dalreren.perftest;

import org.json.JSONObject;

public class ReportInfo2 {
    private String source;
    private String key;
    private JSONObject payload;
    private boolean enabled;

    public JSONObject getPayload() {
        return payload;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
