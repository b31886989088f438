package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

/**
 * Stored splash materials: each is "<id>_<md5 of url><ext>" in the material dir (or, by its
 * content md5, "<id>_<md5><ext>"); the day's mobile data spent on them; clearing stale ones.
 */
public final class MatFileUtils {
    private static final long KEEP_MS = TimeUnit.DAYS.toMillis(7);
    private static final String[] VIDEO_EXTS = {".mp4", ".m3u8", ".3gp", ".webm", ".mkv", ".mov"};

    private MatFileUtils() {
    }

    private static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, digest.digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    private static String extension(String url) {
        String path = url != null ? Uri.parse(url).getPath() : null;
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash && path.length() - dot <= 6 ? path.substring(dot).toLowerCase() : "";
    }

    public static boolean isVideoUrl(String url) {
        String ext = extension(url);
        for (String video : VIDEO_EXTS) {
            if (video.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static String getFileName(DLInfoEntity entity) {
        return entity.getId() + "_" + md5Hex(String.valueOf(entity.getUrl())) + extension(entity.getUrl());
    }

    public static String getMatFilePath(Context context, DLInfoEntity entity) {
        return new File(MatDirUtils.getMatDirPath(context), getFileName(entity)).getAbsolutePath();
    }

    /** The file named by the content md5; the url-named path when no md5 is known. */
    public static String getAltMatFilePath(Context context, DLInfoEntity entity) {
        if (TextUtils.isEmpty(entity.getMd5())) {
            return getMatFilePath(context, entity);
        }
        return new File(MatDirUtils.getMatDirPath(context),
                entity.getId() + "_" + entity.getMd5().toLowerCase() + extension(entity.getUrl())).getAbsolutePath();
    }

    public static boolean isMatExists(Context context, DLInfoEntity entity) {
        return new File(getMatFilePath(context, entity)).isFile() || new File(getAltMatFilePath(context, entity)).isFile();
    }

    public static ArrayList<Integer> queryCachedMatIds(Context context) {
        ArrayList<Integer> ids = new ArrayList<>();
        File[] files = new File(MatDirUtils.getMatDirPath(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                int sep = name.indexOf('_');
                if (file.isFile() && sep > 0) {
                    try {
                        Integer id = Integer.valueOf(name.substring(0, sep));
                        if (!ids.contains(id)) {
                            ids.add(id);
                        }
                    } catch (NumberFormatException ignored) {
                        // not a material file
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Deletes materials unused for 7 days and the temp dir's leftovers, then the oldest materials
     * while the store is over its disk limit.
     */
    public static void clearInvalidFiles(Context context) {
        long now = System.currentTimeMillis();
        File[] temps = new File(MatDirUtils.getTempDirPath(context)).listFiles();
        if (temps != null) {
            for (File file : temps) {
                file.delete();
            }
        }
        File[] files = new File(MatDirUtils.getMatDirPath(context)).listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long limit = MatTrafficStats.getMaterialConsumptionThreshold(context);
        long total = MatTrafficStats.getMaterialTotalSize(context);
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            if (now - file.lastModified() > KEEP_MS || (limit > 0 && total > limit)) {
                long length = file.length();
                if (file.delete()) {
                    total -= length;
                }
            }
        }
    }

    private static long today() {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() + java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()));
    }

    /** Mobile data spent on materials today. */
    public static long queryDailyLteTraffic(Context context) {
        SharedPreferences prefs = MatTrafficStats.prefs(context);
        return prefs.getLong("trafficDay", -1L) == today() ? prefs.getLong("dailyLteTraffic", 0L) : 0L;
    }

    public static void addDailyLteTraffic(Context context, long bytes) {
        synchronized (MatFileUtils.class) {
            long spent = queryDailyLteTraffic(context) + bytes;
            MatTrafficStats.prefs(context).edit().putLong("trafficDay", today()).putLong("dailyLteTraffic", spent).apply();
        }
    }

    /** Starts the count over when the day has changed. */
    public static void refreshTrafficStamp(Context context) {
        synchronized (MatFileUtils.class) {
            long spent = queryDailyLteTraffic(context);
            MatTrafficStats.prefs(context).edit().putLong("trafficDay", today()).putLong("dailyLteTraffic", spent).apply();
        }
    }
}
