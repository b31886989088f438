/*
 * Reads the first bytes of a cached video file so its header can be shown as text. getFileHeader
 * opens a SimpleCache over the app's files directory. It matches the URL to a cache key by its
 * videoId and source query values, or uses the URL itself as the key when there is no videoId. It
 * then passes the first span's file to getFirst50Byte. Failed lookups return fixed message strings
 * instead of null, and an empty URL or cache path returns an empty string.
 */
package com.heytap.yoli.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dalreren.perftest.ContextListenerHub;
import com.dalreren.perftest.Logger3;
import com.oplus.tbl.exoplayer2.upstream.cache.CacheSpan;
import com.oplus.tbl.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.oplus.tbl.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.io.FileInputStream;
import java.util.NavigableSet;

public class FileHeaderUtil {
    /**
     * Throws so the class cannot be instantiated, even when the constructor is reached by
     * reflection.
     */
    private FileHeaderUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Prefers the external files directory when storage is mounted, falls back to an app-private
     * directory, and returns null only if both lookups give null.
     */
    private static String getCachePath() {
        File file;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = ContextListenerHub.getInstance().getContext().getExternalFilesDir("");
        } else {
            file = null;
        }
        if (file == null) {
            file = ContextListenerHub.getInstance().getContext().getDir("", Context.MODE_PRIVATE);
        }
        if (file == null) {
            return null;
        }
        return file.getPath();
    }

    public static String getFileHeader(String url) {
        String cachePath = getCachePath();
        if (TextUtils.isEmpty(url)|| TextUtils.isEmpty(cachePath) ){
            return "";
        }
        File file = new File(cachePath);
        NoOpCacheEvictor evictor = new NoOpCacheEvictor();
        SimpleCache simpleCache = new SimpleCache(file, evictor);
        // The cache is released once its keys and spans have been read below.
        try {
        String videoId = FileHeaderUtil.getVideoId(url);
        String source = FileHeaderUtil.getSource(url);
        if (!TextUtils.isEmpty(videoId)) {
            String key = null;
            // The first key whose videoId equals the URL's and whose source matches, ignoring
            // case, wins; if none matches, key stays null.
            for (String cacheKey : simpleCache.getKeys()){
                String cacheVideoId = FileHeaderUtil.getVideoId(cacheKey);
                String cacheSource = FileHeaderUtil.getSource(cacheKey);
                if (videoId.equals(cacheVideoId) && source.equalsIgnoreCase(cacheSource)){
                    key = cacheKey;
                    break;
                }
            }
            NavigableSet<CacheSpan> cacheSpans = simpleCache.getCachedSpans(key);
            if (null != cacheSpans && cacheSpans.size() > 0) {
                // Only the first span in the set's order is read; later spans of the same key are
                // ignored.
                CacheSpan cacheSpan = cacheSpans.pollFirst();
                if (null != cacheSpan && null != cacheSpan.file) {
                    return FileHeaderUtil.getFirst50Byte(cacheSpan.file);
                } else {
                    return "this is not a video file";
                }
            } else {
                return "this is not a video file";
            }
        } else {
            // Without a videoId, the URL itself is used as the cache key.
            NavigableSet<CacheSpan> cacheSpans = simpleCache.getCachedSpans(url);
            if (null != cacheSpans && cacheSpans.size() > 0) {
                CacheSpan cacheSpan = cacheSpans.pollFirst();
                if (null != cacheSpan && null != cacheSpan.file) {
                    return FileHeaderUtil.getFirst50Byte(cacheSpan.file);
                } else {
                    return "this is not a video file";
                }
            }
            return "this is not a video file";
        }
        } finally {
            simpleCache.release();
        }
    }

    private static String getFirst50Byte(File cacheFile) {
        try (FileInputStream fs = new FileInputStream(cacheFile)){
            byte[] data = new byte[50];
            String header = "thi file size is zero";
            // A single read call, so at most 50 bytes are read; an empty file returns -1 and keeps
            // the fixed message, and the bytes are decoded with the platform default charset.
            int length  = fs.read(data);
            if (length > 0){
                header = new String(data,0,length);
            }
            return header;
        } catch (Exception e) {
            Logger3.log("FileHeaderUtil"," read from "+e);
            e.printStackTrace();
            return "thi file size is zero";
        }

    }

    /**
     * Returns the value of the first query parameter, found between '?' and the first '&'; for
     * example "v?source=abc&videoId=42" gives "abc". A missing '?' or '&' gives "", and a '&'
     * before the '?' makes substring throw.
     */
    private static String getSource(String url) {
        int startIndex = url.indexOf("?");
        int endIndex = url.indexOf("&");
        if (startIndex == -1 || endIndex == -1) {
            return "";
        }
        String sourceUrl = url.substring(startIndex + 1, endIndex);
        String[] array = sourceUrl.split("=");
        if (null == array || array.length < 2) {
            return "";
        }
        return array[1];
    }

    /**
     * Returns the second '='-separated part of the first '&'-separated segment that contains
     * videoId; for example "v?source=abc&videoId=42" gives "42", and "" is returned when no
     * segment matches.
     */
    private static String getVideoId(String cacheKey) {
        String[] array = cacheKey.split("&");
        for (int i = 0; i < array.length; i++) {
            if (array[i].contains("videoId")) {
                String[] videoIdArray = array[i].split("=");
                if (null != videoIdArray && videoIdArray.length >= 2) {
                    return videoIdArray[1];
                }
            }
        }
        return "";
    }
}
