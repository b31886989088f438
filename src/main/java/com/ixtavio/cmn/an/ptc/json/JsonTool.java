package com.ixtavio.cmn.an.ptc.json;

import com.ixtavio.feed.nativead.impl.NativeAdUtilities;

import java.util.Map;

/**
 * JSON helpers of the common kit.
 */
public final class JsonTool {

    private JsonTool() {
    }

    /**
     * A JSON object's entries as text values; null for empty or unparsable text.
     */
    public static Map<String, String> jsonString2Map(String json) {
        return NativeAdUtilities.jsonToMap(json);
    }
}
