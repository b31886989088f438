package com.dalreren.perftest;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.heytap.common.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 文件工具类，用于封装IO相关工具方法
 */
public final class FileUtils3 {
    // 缓存大小
    private static final int BUFFER_SIZE = 1024 << 2;
    private static final String TAG = "Files";

    // 兜底保护
    private FileUtils3() {
    }

    /**
     * 确认目录存在，如果不存在则创建
     *
     * @param dir 待检查的目录
     * @return {@code false} dir为null或者dir不存在并无法创建，{@code true} dir存在
     */
    public static boolean ensureDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
            return dir.isDirectory();
        }
        return true;
    }

    /**
     * 确认file的父目录存在，如果不存在则创建
     *
     * @param file 待检查的文件
     * @return {@code false} file是null或者文件的父目录不存在并无法创建，{@code true} 父目录存在
     */
    public static boolean ensureParentDirectory(File file) {
        return file != null && ensureDirectory(file.getParentFile());
    }

    /**
     * 创建文件
     *
     * @param path 要创建的文件路径
     * @return 文件创建结果
     * @throws IOException 创建文件的IO异常
     */
    public static boolean createFile(File path) throws IOException {
        File parent = path.getParentFile();
        if (parent != null && !parent.exists()) {
            ensureDirectory(parent);
        }
        return path.createNewFile();
    }

    /**
     * 删除一个文件或者目录
     *
     * @param path 待删除的文件或者目录
     * @return {@code false} path为null或者无法删除，{@code true} 删除成功
     */
    public static boolean deleteFile(File path) {
        return path != null && path.delete();
    }

    /**
     * 清空一个目录，递归删除其中的全部内容
     *
     * @param dir 待清空的目录
     */
    public static void clearDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            dir.listFiles(file -> deleteTreeQuietly(file));
        }
    }

    private static boolean deleteTreeQuietly(File path) {
        deleteRecursively(path);
        return false;
    }

    /**
     * 删除一个文件或者目录，目录包含内容的会递归删除内容
     *
     * @param path 待删除的文件或者目录
     */
    public static void deleteRecursively(File path) {
        if (path == null) {
            return;
        }
        if (path.isDirectory()) {
            File[] children = path.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        deleteFile(path);
    }

    /**
     * 计算目录下所有文件的总大小，包含子目录
     *
     * @param src 目录
     * @return 总字节数
     */
    public static long getDirectorySize(File src){
        long size=0;
        final File[] files=src.listFiles();
        if (files == null) {
            return size;
        }
        for (int i = 0; i < files.length; i++) {
            if(files[i].isDirectory()){
                size=size+getDirectorySize(files[i]);
            }else{
                size=size+files[i].length();
            }
        }
        return size;
    }

    /**
     * 判断路径对应的文件是否不存在或者为空
     *
     * @param path 文件路径
     * @return {@code true} 路径为空、文件不存在或者文件内容为空
     */
    public static boolean isFileMissingOrEmpty(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        return !(file.isFile() && file.exists() && file.length() > 0L);
    }

    /**
     * 复制文件，目标文件的父目录不存在时会自动创建
     *
     * @param source 源文件
     * @param target 目标文件
     * @throws IOException 复制过程中抛出的IO异常
     */
    public static void copyFile(File source, File target) throws IOException {
        ensureParentDirectory(target);
        try (FileInputStream fileInputStream = new FileInputStream(source);
             FileOutputStream fileOutputStream = new FileOutputStream(target)) {
            copyStream(fileInputStream, fileOutputStream);
        }
    }

    /**
     * 复制文件内容到输出流，不关闭输出流
     *
     * @param source 源文件
     * @param output 目标流
     * @throws IOException 复制过程中抛出的IO异常
     */
    public static void copyFileToStream(File source, OutputStream output) throws IOException {
        try (FileInputStream fileInputStream = new FileInputStream(source)) {
            copyStream(fileInputStream, output);
        }
    }

    /**
     * 复制流到文件，目标文件的父目录不存在时会自动创建
     *
     * @param source 源流文件
     * @param target 目标文件
     * @throws IOException 复制过程中抛出的IO异常
     */
    public static void copyStreamToFile(InputStream source, File target) throws IOException {
        ensureParentDirectory(target);
        try (FileOutputStream fileOutputStream = new FileOutputStream(target)) {
            copyStream(source, fileOutputStream);
        }
    }

    /**
     * 复制流，完成时不关闭流
     *
     * @param source 源流
     * @param target 目标流
     * @throws IOException 复制过程中抛出的IO异常
     */
    public static void copyStream(InputStream source, OutputStream target) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = source.read(buffer, 0, BUFFER_SIZE)) != -1) {
            target.write(buffer, 0, read);
        }
    }

    /**
     * 移动文件，重命名失败时改用复制后删除源文件的方式
     *
     * @param src Source file.
     * @param dst Destination file.
     * @throws IOException if an error occurs.
     */
    public static void moveFile(File src, File dst) throws IOException {
        if (dst.exists()) {
            if (!dst.delete()) {
                throw new IOException("Unable to delete " + dst);
            }
        }
        if (!src.renameTo(dst)) {
            copyFile(src, dst);
            if (!src.delete()) {
                if (!dst.delete()) {
                    throw new IOException("Unable to delete " + dst);
                }
                throw new IOException("Unable to delete " + src);
            }
        }
    }

    /**
     * 源文件存在时将其重命名为目标文件
     *
     * @param src Source file.
     * @param dst Destination file.
     * @return 重命名失败时返回源文件，否则返回目标文件
     */
    public static File renameOrKeep(File src, File dst) {
        if (src.isFile()) {
            dst.delete();  //确保删除旧文件，如果失败，renameTo也会失败
            if (!src.renameTo(dst)) {
                return src;
            }
        }
        return dst;
    }


    /**
     * 用新文件替换目标文件。
     * 备份文件存在时：删除目标文件，将新文件重命名为目标文件，再删除备份文件；
     * 否则目标文件存在时：先将目标文件重命名为备份文件，再将新文件重命名为目标文件，最后删除备份文件；
     * 两者都不存在时：直接将新文件重命名为目标文件
     *
     * @param backup 备份文件
     * @param target 目标文件
     * @param source 需要重命名成目标文件的新文件
     * @return 所有步骤是否都成功
     */
    public static boolean replaceFileWithBackup(File backup, File target, File source) {
        if (backup.isFile()) {
            target.delete();
            return source.renameTo(target) && backup.delete();
        }
        if (target.isFile()) {
            return target.renameTo(backup) && source.renameTo(target) && backup.delete();
        }
        return source.renameTo(target);
    }

    /**
     * 读取文件成字节数组
     *
     * @param src 文件
     * @return 字节数组，文件为null或者不是文件时返回null
     * @throws IOException 读取数据的IO异常
     */
    public static byte[] readBytes(File src) throws IOException {
        if (src == null || !src.isFile()) {
            return null;
        }
        if (src.length() > Integer.MAX_VALUE) {
            throw new IOException();
        }
        try (FileInputStream in = new FileInputStream(src)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) src.length()); //可以直接在构造函数中规定大小
            copyStream(in, bos);
            return bos.toByteArray();
        }
    }

    /**
     * 读取文件成字符串
     *
     * @param src 文件
     * @return 字符串
     * @throws IOException 读取数据的IO异常
     */
    public static String readString(File src) throws IOException {
        if (src == null || !src.isFile()) {
            return null;
        }
        try (FileInputStream inputStream = new FileInputStream(src)) {
            return readStreamToString(inputStream);
        }
    }

    /**
     * 读取流成字符串
     *
     * @param is 流
     * @return 字符串
     * @throws IOException 读取数据的IO异常
     */
    public static String readStreamToString(final InputStream is) throws IOException {
        final char[] buffer = new char[1024];
        final StringBuilder out = new StringBuilder();
        try (InputStreamReader in = new InputStreamReader(is)) {
            for (int numRead; (numRead = in.read(buffer)) != -1; ) {
                out.append(buffer, 0, numRead);
            }
        }
        return out.toString();
    }

    /**
     * 写入字符串到文件，不管存在不存在都会创建
     *
     * @param data 字符串
     * @param file 文件
     * @throws IOException 写入文件的IO异常
     */
    public static void writeString(String data, File file) throws IOException {
        ensureParentDirectory(file);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(StringUtils.nullToEmpty(data));
            writer.flush();
        }
    }


    /**
     * 写入字节数组到文件，不管文件存在与否都会创建
     *
     * @param data 字节数组
     * @param file 文件
     * @throws IOException 写入文件的IO异常
     */
    public static void writeBytes(byte[] data, File file) throws IOException {
        ensureParentDirectory(file);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (data != null) {
                out.write(data);
            }
            out.flush();
        }
    }

    /**
     * 保存图片到文件
     *
     * @param bm     图片
     * @param target 保存的目标文件
     * @return 保存结果
     * @throws IOException 保存过程中的IO异常
     */
    public static boolean saveBitmap(Bitmap bm, File target) throws IOException {
        ensureParentDirectory(target);
        try (FileOutputStream fos = new FileOutputStream(target)) {
            final boolean result = bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return result;
        }
    }

    /**
     * 追加字符串内容到文件最后
     *
     * @param file 文件
     * @param data 追加的字符串
     * @return 追加结果
     */
    public static boolean appendText(File file, String data) {
        boolean success = false;
        ensureParentDirectory(file);
//        将内容追加到文件
        try (FileWriter fileWriter = new FileWriter(file, true)) {
            fileWriter.append("\n");
            fileWriter.append(data == null ? "" : data);
            fileWriter.flush();
            success = true;
        } catch (Throwable e) {
            Logger3.logExceptionFormat(TAG, e, "appendText");
        }
        return success;
    }

    /**
     * 复制文件，不抛出异常，失败打印异常信息
     *
     * @param source 源文件
     * @param target 目标文件
     * @return 拷贝结果
     */
    public static boolean copyFileSafely(File source, File target) {
        try {
            copyFile(source, target);
            return true;
        } catch (IOException e) {
            Logger3.logException(TAG, "checkCopy", e);
        }
        return false;
    }


    /**
     * 复制流到文件，不抛出异常，失败打印异常信息，失败时删除文件
     *
     * @param source 源流
     * @param target 目标文件
     * @return 写入结果
     */
    public static boolean copyStreamSafely(InputStream source, File target) {
        return copyStreamOrDelete(source, target, true);
    }


    /**
     * 复制流到文件，不抛出异常，失败打印异常信息
     *
     * @param source         源流
     * @param target         目标文件
     * @param deleteIfFailed 如果写入失败是否删除文件
     * @return 写入结果
     */
    public static boolean copyStreamOrDelete(InputStream source, File target, boolean deleteIfFailed) {
        boolean success = false;
        try {
            copyStreamToFile(source, target);
            success = true;
        } catch (IOException e) {
            Logger3.logException(TAG, "checkCopy", e);
        } finally {
            if (!success && deleteIfFailed) {
                deleteFile(target);
            }
        }
        return success;
    }


    /**
     * 读取文件成字节数组，不抛出异常，失败打印异常信息
     *
     * @param src 文件
     * @return 字节数组
     */
    public static byte[] readBytesSafely(File src) {
        try {
            return readBytes(src);
        } catch (IOException e) {
            Logger3.logExceptionFormat(TAG, e, "checkToByteArray: %s", src);
        }
        return null;
    }

    /**
     * 读取文件成字符串，不抛出异常，失败打印异常信息
     *
     * @param src 文件
     * @return 字符串
     */
    public static String readStringSafely(File src) {
        try {
            return readString(src);
        } catch (IOException e) {
            Logger3.logExceptionFormat(TAG, e, "checkToString: %s", src);
        }
        return null;
    }


    /**
     * 读取流成字符串， 不抛出异常，失败打印异常信息
     *
     * @param is 流
     * @return 字符串
     */
    public static String readStreamToStringSafely(final InputStream is) {
        try {
            return readStreamToString(is);
        } catch (IOException e) {
            Logger3.logException(TAG, "checkToString", e);
        }
        return null;
    }


    /**
     * 写入字符串到文件，不抛出异常，失败打印异常信息，失败时删除文件
     *
     * @param data 字符串
     * @param file 文件
     * @return 写入结果
     */
    public static boolean writeStringSafely(String data, File file) {
        return writeStringOrDelete(data, file, true);
    }

    /**
     * 写入字符串到文件，不抛出异常，失败打印异常信息
     *
     * @param data           字符串
     * @param file           文件
     * @param deleteIfFailed 如果写入失败是否删除文件
     * @return 写入结果
     */
    public static boolean writeStringOrDelete(String data, File file, boolean deleteIfFailed) {
        try {
            writeString(data, file);
            return true;
        } catch (IOException e) {
            Logger3.logException(TAG, "checkWrite", e);
            if (deleteIfFailed && file != null) {
                file.delete();
            }
            return false;
        }
    }

    /**
     * 写入字节到文件，不抛出异常，失败打印异常信息，失败时删除文件
     *
     * @param data 字节
     * @param file 目标文件
     * @return 写入结果
     */
    public static boolean writeBytesSafely(byte[] data, File file) {
        return writeBytesOrDelete(data, file, true);
    }


    /**
     * 写入字节到文件，不抛出异常，失败打印异常信息
     *
     * @param data           字节
     * @param file           目标文件
     * @param deleteIfFailed 如果写入失败是否删除文件
     * @return 写入结果
     */
    public static boolean writeBytesOrDelete(byte[] data, File file, boolean deleteIfFailed) {
        try {
            writeBytes(data, file);
            return true;
        } catch (IOException e) {
            Logger3.logException(TAG, "checkWrite", e);
            if (deleteIfFailed) {
                deleteFile(file);
            }
            return false;
        }
    }

    /**
     * 保存图片，如果保存失败会自动删除
     *
     * @param bm     图片
     * @param target 目标文件
     * @return 保存结果
     */
    public static boolean saveBitmapOrDelete(Bitmap bm, File target) {
        boolean done = false;
        try {
            done = saveBitmap(bm, target);
        } catch (IOException e) {
            Logger3.logException(TAG, "checkWriteBitmap", e);
        } finally {
            if (!done) {
                deleteFile(target);
            }
        }
        return done;
    }


    /**
     * 关闭IO流，不抛出异常
     *
     * @param closeable IO流
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                Logger3.logException(TAG, "close", e);
            }
        }
    }


}
