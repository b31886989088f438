/*
 * Converts a media resource's source list into a player MediaUrl. The first entry becomes the
 * primary URL with its headers, the second, if present, becomes a backup, and later entries are
 * ignored. Local paths are percent-encoded before parsing. Each URL built here gets the shared
 * cache key factory and the primary's type as extension override.
 */
package com.dalreren.perftest;

import android.net.Uri;

import com.oplus.tblplayer.misc.MediaUrl;

import java.util.HashMap;
import java.util.Map;

public class MediaUrlFactory {
    public static MediaUrl toMediaUrl(MediaResource mediaResource) {
        MediaSourceInfo[] urls = mediaResource.getUrls();
        // An empty urls array throws ArrayIndexOutOfBoundsException here.
        MediaSourceInfo primary = urls[0];
        MediaSourceInfo backup = urls.length > 1 ? urls[1] : null;
        return buildMediaUrl(primary, backup);
    }

    public static MediaUrl buildMediaUrl(MediaSourceInfo primary, MediaSourceInfo backup) {
        MediaUrl.Builder builder = new MediaUrl.Builder(parseUri(primary.getUrl()));
        builder.setHeaders(toHeaderMap(primary.getHeaders()));
        if (backup != null) {
            builder.addBackupSourceUrl(parseUri(backup.getUrl()), toHeaderMap(backup.getHeaders()));
        }
        builder.setCacheKeyFactory(MediaCacheKeyFactory.INSTANCE);
        builder.setOverrideExtension(primary.getType());
        return builder.build();
    }

    private MediaUrlFactory() {}

    public static Uri parseUri(String url) {
        Uri uri = Uri.parse(url);
        // Strings with no scheme or a file scheme are encoded whole, keeping "/" and ":",
        // so "/a b" becomes "/a%20b".
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            return Uri.parse(Uri.encode(url, "/:"));
        }
        return uri;
    }

    // Headers are stored as alternating key/value entries.
    public static Map<String, String> toHeaderMap(String[] headers) {
        int length = headers == null ? 0 : headers.length;
        Map<String, String> map = new HashMap<>();
        // {"A","1","B"} gives {A=1}: length / 2 rounds down, so a trailing unpaired key is
        // dropped.
        for (int i = 0; i < length / 2; i++) {
            map.put(headers[i * 2], headers[i * 2 + 1]);
        }
        return map;
    }
}
