package com.dalreren.perftest;

import java.util.Map;

/** Writes a content uri's target into its parameter map (the map itself is written). */
public class MapWrapper extends ParamsBuilder {

    public MapWrapper(Map<String, Object> map) {
        super(map);
    }

    public static MapWrapper of(Map<String, Object> map) {
        return new MapWrapper(map);
    }

    public MapWrapper setTarget(String target) {
        return (MapWrapper) put(ContentParams.KEY_TARGET, target);
    }
}
