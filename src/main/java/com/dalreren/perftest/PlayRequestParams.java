/*
 * Typed accessors for a play request over the ParamsBuilder map, using the keys "u", "t", "hb",
 * "long_click" and "wtic". Getters turn a missing key (NotContainsKeyException) into "", false or
 * 0. Setters cast put's result back to this type so calls can be chained.
 */
package com.dalreren.perftest;

import android.net.Uri;

import com.cdo.oaps.exception.NotContainsKeyException;

import java.util.Map;

public class PlayRequestParams extends ParamsBuilder {

    private static final String KEY_WTIC = "wtic";

    public PlayRequestParams(Map<String, Object> map) {
        super(map);
    }

    public static PlayRequestParams of(Map<String, Object> map) {
        return new PlayRequestParams(map);
    }

    public String getUrl() {
        try {
            String url = (String) get("u");
            if (!url.contains("://")) {
                // 不包含scheme, url encode了。
                url = Uri.decode(url);
            }
            return url;
        } catch (NotContainsKeyException e) {
            return "";
        }
    }

    public boolean isLongClick() {
        try {
            return getBoolean("long_click");
        } catch (NotContainsKeyException e) {
            return false;
        }
    }

    public String getHbParam() {
        try {
            // setHbParam stores hb encoded and this getter decodes it, so a round trip returns the
            // original text.
            return Uri.decode((String) get("hb"));
        } catch (NotContainsKeyException e) {
            return "";
        }
    }

    public String getTitle() {
        try {
            return (String) get("t");
        } catch (NotContainsKeyException e) {
            return "";
        }
    }

    public PlayRequestParams setLongClick(boolean longClick) {
        return (PlayRequestParams) put("long_click", longClick);
    }

    public PlayRequestParams setHbParam(String hbParam) {
        // Encoded here to pair with the decode in getHbParam.
        return (PlayRequestParams) put("hb", Uri.encode(hbParam));
    }

    public PlayRequestParams setTitle(String title) {
        return (PlayRequestParams) put("t", title);
    }

    public PlayRequestParams setUrl(String url) {
        return (PlayRequestParams) put("u", url);
    }

    public int getWtic() {
        try {
            // A missing "wtic" key reads as 0.
            return getInt(KEY_WTIC);
        } catch (NotContainsKeyException e) {
            return 0;
        }
    }

    public PlayRequestParams setWtic(int wtic) {
        return (PlayRequestParams) put(KEY_WTIC, wtic);
    }
}
