package com.heytap.webpro.preload.res.utils;

import com.dalreren.perftest.AppContextHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Where the offline packages live in the app's files dir: downloaded packages under
 * webpro_preload/cache/&lt;productCode&gt;/&lt;appId&gt;/, unpacked ones under webpro_preload/res/&lt;appId&gt;.
 */
public final class PreloadResFileUtils {

    private static final String ROOT = "webpro_preload";

    private PreloadResFileUtils() {
    }

    private static File rootDir() {
        return new File(AppContextHolder.getContext().getFilesDir(), ROOT);
    }

    public static File getCacheDir(String productCode, int appId) {
        return new File(new File(new File(rootDir(), "cache"), productCode), String.valueOf(appId));
    }

    /**
     * The downloaded package of the given version.
     */
    public static File getResFile(String productCode, int appId, String version) {
        return new File(getCacheDir(productCode, appId), version + ".zip");
    }

    /**
     * Root of the unpacked packages, ending with a separator (the appId is appended to it).
     */
    public static String getUnzipRootPath() {
        return new File(rootDir(), "res").getAbsolutePath() + File.separator;
    }

    /**
     * Unpacks the zip into the folder; false when an entry would land outside it.
     */
    public static boolean unzip(String zipPath, String folder) throws IOException {
        File root = new File(folder);
        String rootPath = root.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        return false;
                    }
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    return false;
                }
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    copy(in, out, buffer);
                }
            }
        }
        return true;
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
