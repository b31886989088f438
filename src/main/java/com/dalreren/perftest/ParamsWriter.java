package com.dalreren.perftest;

import java.util.Map;

/** Writes the time a request is made into its parameter map (the map itself is written). */
public class ParamsWriter extends ParamsBuilder {
    public static final String KEY_TIMESTAMP = "timestamp";

    public ParamsWriter(Map<String, Object> map) {
        super(map);
    }

    public static ParamsWriter from(Map<String, Object> map) {
        return new ParamsWriter(map);
    }

    public ParamsWriter setTimestamp(String timestamp) {
        return (ParamsWriter) put(KEY_TIMESTAMP, timestamp);
    }
}
