package com.ixtavio.cmn.third.map.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Map-app searches for ads that open a place: keeps the referer each map app (by package name) wants
 * with a search request.
 */
public final class MapSearchTool {
    private static final Map<String, String> sReferers = new HashMap<>();

    private MapSearchTool() {
    }

    public static synchronized void init(Map<String, String> referers) {
        sReferers.clear();
        if (referers != null) {
            sReferers.putAll(referers);
        }
    }
}
