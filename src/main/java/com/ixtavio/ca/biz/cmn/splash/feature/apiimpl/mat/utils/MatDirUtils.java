package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils;

import android.content.Context;

import java.io.File;

/**
 * Where splash materials are kept: a "splash_mat" dir in the app's files, with a "temp" dir in it.
 */
public final class MatDirUtils {

    private MatDirUtils() {
    }

    public static String getMatDirPath(Context context) {
        return new File(context.getFilesDir(), "splash_mat").getAbsolutePath();
    }

    public static String getTempDirPath(Context context) {
        return new File(getMatDirPath(context), "temp").getAbsolutePath();
    }

    public static boolean createRootDir(Context context) {
        File dir = new File(getMatDirPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createTempDir(Context context) {
        File dir = new File(getTempDirPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }
}
