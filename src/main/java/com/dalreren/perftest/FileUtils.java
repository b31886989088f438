package com.dalreren.perftest;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the offline package downloader.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static String getFileMd5(File file) {
        return Md5Util.getFileMd5(file);
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        FileUtils3.deleteRecursively(file);
        return !file.exists();
    }

    public static boolean deletePath(String path) {
        return path == null || deleteFile(new File(path));
    }

    public static boolean moveFile(File src, File dst) {
        try {
            FileUtils3.moveFile(src, dst);
            return dst.exists();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Makes dir an empty directory.
     */
    public static boolean prepareDir(File dir) {
        deleteFile(dir);
        return dir.mkdirs();
    }

    public static String readText(String path) throws IOException {
        File file = new File(path);
        return file.isFile() ? FileUtils3.readString(file) : null;
    }
}
