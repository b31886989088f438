package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.utils;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

import org.json.JSONObject;

/**
 * Reads the media pass-through value an ad's ext carries ("mediaTransparent", a JSON object).
 */
public final class MediaTransparentParser {

    private MediaTransparentParser() {
    }

    /**
     * The JSON object, or null when the value is empty or not a JSON object.
     */
    public static JSONObject parse(String mediaTransparent) {
        if (TextUtils.isEmpty(mediaTransparent)) {
            return null;
        }
        try {
            return new JSONObject(mediaTransparent);
        } catch (Exception e) {
            LogTool.w("MediaTransparentParser", "parse", e);
            return null;
        }
    }
}
