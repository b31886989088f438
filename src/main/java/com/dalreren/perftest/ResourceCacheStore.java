package com.dalreren.perftest;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.entity.ResourceCache;
import com.heytap.webpro.preload.res.utils.PreloadResFileUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns the offline record of a requested url into the local file, MIME type and headers the
 * WebView is answered with.
 */
public final class ResourceCacheStore {

    private static final ResourceCacheStore INSTANCE = new ResourceCacheStore();

    private ResourceCacheStore() {
    }

    public static ResourceCacheStore getInstance() {
        return INSTANCE;
    }

    /**
     * The offline copy of the url, or null when no package of the product holds it.
     */
    @Nullable
    public ResourceCache getCache(String productCode, String url) {
        H5OfflineRecord record = PreloadResCache.getInstance().getRecord(productCode, url);
        if (record == null) {
            return null;
        }
        String path = TextUtils.isEmpty(record.path) ? null
                : PreloadResFileUtils.getUnzipRootPath() + record.appId + "/" + record.path;
        String type = record.mimeType;
        if (TextUtils.isEmpty(type) && path != null) {
            type = URLConnection.guessContentTypeFromName(path);
        }
        return new ResourceCache(path, type, parseHeaders(record.headers));
    }

    private static Map<String, String> parseHeaders(String headers) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(headers)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(headers);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            PreloadLog.print("Preload_ResourceCacheStore", "bad headers: " + headers);
        }
        return map;
    }
}
