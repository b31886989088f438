package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixtavio.feed.nativead.FeedNativeAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Conversions the native ad models use: flat string maps to and from JSON objects, and a short
 * description of an ad for logs.
 */
public final class NativeAdUtilities {

    private NativeAdUtilities() {
    }

    /**
     * The object's members as strings; null for empty or unreadable text.
     */
    @Nullable
    public static Map<String, String> jsonToMap(@Nullable String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The map as a JSON object; null for a null map.
     */
    @Nullable
    public static JSONObject mapToJSONObject(@Nullable Map<String, String> map) {
        if (map == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                object.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                // a null key cannot be stored; it is left out
            }
        }
        return object;
    }

    public static String toSimpleString(@Nullable FeedNativeAd nativeAd) {
        if (nativeAd == null) {
            return "null";
        }
        return "FeedNativeAd{id='" + nativeAd.getId() + "', posId='" + nativeAd.getPosId() + "'}";
    }
}
