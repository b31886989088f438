package com.dalreren.perftest;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileWriter;

public class FileUtils2 {
    private static final String TAG = "FileUtil";
    public static final String TMP_SUFFIX = ".tmp";


    /**
     * 创建文件夹
     * @return true文件夹存在或成功新建，false未成功新建
     */
    public static boolean ensureDirectory(File directory) {
        // Returns false for null, or when mkdirs fails and the path still is not a directory.
        if (directory == null) {
            return false;
        }

        if (!directory.isDirectory()) {
            directory.mkdirs();
            return directory.isDirectory();
        }

        return true;
    }

    /**
     * 写入内容到文件中
     * @param file      写入文件
     * @param content   文件内容
     * @param overwrite 是否覆盖文件
     * @return true：文件写入成功，false：文件写入失败
     */
    public static boolean writeText(File file, String content, boolean overwrite) {
        // Without overwrite, an existing file is left alone and false is returned; a failed delete
        // also returns false.
        if (!file.exists() || (overwrite && file.delete())) {
            File tmpFile = new File(file.getAbsolutePath() + TMP_SUFFIX);
            ensureParentDirectory(tmpFile);
            boolean succ = false;
            try (FileWriter writer = new FileWriter(tmpFile)) {
                writer.write(nullToEmpty(content));
                writer.flush();
                // Content is written to a ".tmp" sibling and then renamed, so a failed write never
                // leaves a partial target. The temp file is removed on any failure.
                succ = tmpFile.renameTo(file);
            } catch (Exception e) {
                Logger3.error(TAG, "writeText", e);
            } finally {
                if (!succ) {
                    tmpFile.delete();
                }
            }
            return succ;
        }
        return false;
    }

    /**
     * 创建文件所在文件夹
     * @return 是否成功创建
     */
    public static boolean ensureParentDirectory(File file) {
        if (file == null) return false;
        return ensureDirectory(file.getParentFile());
    }

    @NonNull
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * 覆盖写入文件
     * @param file    写入文件
     * @param content 文件内容
     * @return true：文件写入成功，false：文件写入失败
     */
    public static boolean overwriteText(File file, String content) {
        return writeText(file, content, true);
    }


}
