/*
 * Downloads an H5 offline resource package, either whole or as a binary patch against the
 * installed version, then verifies and unzips it and stores its manifest entries in the database
 * and the in-memory cache. startDownload hands a URL and a fresh cache path to the inherited
 * download method with this object as listener, and onDownloadSuccess or onDownloadFail then
 * routes to the full or patch handler. A failed patch download, a missing old package, or a failed
 * merge or unzip reports to the outer callback and then restarts as a full download, so that
 * callback can hear a failure followed by a success. Results travel as TraceBean codes, and 10000
 * means success.
 */
package com.dalreren.perftest;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.heytap.basic.bsdiff.BsDiffUtils;
import com.heytap.webpro.preload.res.db.PreloadResBase;
import com.heytap.webpro.preload.res.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.entity.DownloadParam;
import com.heytap.webpro.preload.res.entity.ManifestEntity;
import com.heytap.webpro.preload.res.entity.TraceBean;
import com.heytap.webpro.preload.res.utils.PreloadResFileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 下载H5离线资源包，并且解析list更新到数据库。
 */
public class PreloadResDownloader extends BaseDownloader implements DownloadCallback {

    private static final String LOG_TAG = "PreloadResDownloader";

    private final DownloadParam downloadParam;
    private final DownloadCallback callback;
    private final String productCode;
    /**
     * Taken from downloadParam at construction and used for cache paths and record deletion; the
     * saved records carry the manifest's own appId instead.
     */
    private final int appId;

    public PreloadResDownloader(@NonNull String productCode, @NonNull DownloadParam downloadParam, @NonNull DownloadCallback callback) {
        this.productCode = productCode;
        this.downloadParam = downloadParam;
        this.callback = callback;
        this.appId = downloadParam.appId;
    }


    /**
     * MD5文件完整性校验
     */
    private static boolean verifyMd5(String path, String md5) {
        String fileMd5 = FileUtils.getFileMd5(new File(path));
        LogUtils.debug(LOG_TAG, "checkMd5 path:  " + path + "  md5:  " + md5 + "  fileMd5:  " + fileMd5);
        // TextUtils.equals is null-safe and case-sensitive, so the expected digest must use the
        // same hex case that getFileMd5 returns.
        return TextUtils.equals(fileMd5, md5);
    }

    public void startDownload() {
        LogUtils.debugFormat(LOG_TAG, "start download! params=%s", downloadParam);
        // In patch mode only patchUrl is used; an empty one fails here and does not fall back to
        // the full URL.
        final String url = downloadParam.isPatch ? downloadParam.patchUrl : downloadParam.url;
        if (TextUtils.isEmpty(url)) {
            callback.onDownloadFail(60000, "download url is null", null);
            return;
        }
        final String savePath = getSavePath(url);
        if (TextUtils.isEmpty(savePath)) {
            callback.onDownloadFail(60000, "get save path is null", null);
            return;
        }
        // This instance is the listener, so the outcome arrives in onDownloadSuccess or
        // onDownloadFail.
        download(url, savePath, this);
    }

    private void deleteResRecord() {
        // Called after a failed full download and before each fallback, so records from the
        // previous package are not kept.
        PreloadResBase.getInstance().getRecordDao().deleteRecords(productCode, appId);
    }

    private String getSavePath(String url) {
        File rootPath = PreloadResFileUtils.getCacheDir(productCode, appId);
        // Returns null when the directory is missing and cannot be created; startDownload turns
        // that into a failure with code 60000.
        if (!rootPath.exists() && !rootPath.mkdirs()) {
            LogUtils.warn(LOG_TAG, "create rootPath failed, rootPath:  " + rootPath);
            return null;
        }
        // The name is the text after the last '/' plus .cache, so a URL ending in /res.zip saves
        // as res.zip.cache; with no '/' the whole URL is used, since lastIndexOf gives -1.
        final String cacheFileName = String.format("%s.cache", url.substring(url.lastIndexOf('/') + 1));
        LogUtils.debug(LOG_TAG, "getSavePath cacheFileName=" + cacheFileName);
        File downloadFile = new File(rootPath, cacheFileName);
        // A file left from an earlier attempt is removed so the download starts from an empty
        // target.
        FileUtils.deleteFile(downloadFile);
        return downloadFile.getAbsolutePath();
    }


    @Override
    public void onDownloadSuccess(@NonNull File downloadFile) {
        LogUtils.debugFormat(LOG_TAG, "onDownloadSuccess downloadFile=%s", downloadFile);
        if (downloadParam.isPatch) {
            handlePatchDownload(downloadFile);
        } else {
            handleFullDownload(downloadFile);
        }
    }


    @Override
    public void onDownloadFail(int code, String msg, Exception e) {
        LogUtils.errorFormat(LOG_TAG, "onDownloadFail isPatch=%s, errorCode=%s, errorMsg=%s, e=%s",
                downloadParam.isPatch, code, msg, e);
        callback.onDownloadFail(code, msg, e);
        // The fallback clears isPatch first, so the retried full download can fail at most once
        // more, and then it only deletes records; the retries do not loop.
        if (downloadParam.isPatch) {
            fallbackToFullDownload();
        } else {
            deleteResRecord();
        }
    }


    private void fallbackToFullDownload() {
        LogUtils.warn(LOG_TAG, "download patch failed, try to download full res!");
        deleteResRecord();
        // Clearing these makes startDownload pick the full URL and onDownloadSuccess choose
        // handleFullDownload.
        downloadParam.isPatch = false;
        downloadParam.patchUrl = null;
        downloadParam.oldVersion = null;
        startDownload();
    }


    private void handleFullDownload(@NonNull File downloadFile) {
        final File unzipFile = PreloadResFileUtils.getResFile(productCode, appId, downloadParam.version);
        // The versioned target is cleared first so the move does not run into a stale file.
        FileUtils.deleteFile(unzipFile);

        TraceBean traceBean;
        if (FileUtils.moveFile(downloadFile, unzipFile)) {
            traceBean = unzipAndSave(productCode, appId, downloadParam.md5, unzipFile.getAbsolutePath());
        } else {
            traceBean = TraceBean.create(60012,
                    "res file move failed! src: " + downloadFile + ", dest: " + unzipFile);
        }
        LogUtils.infoFormat(LOG_TAG, "onFullDownloadFinished res download finished! result=%s", traceBean);

        if (traceBean.code == 10000) {
            LogUtils.info(LOG_TAG, "onFullDownloadFinished full res download success!");
            callback.onDownloadSuccess(unzipFile);
        } else {
            // Both files are deleted, whichever of them still exists after the move.
            FileUtils.deleteFile(unzipFile);
            FileUtils.deleteFile(downloadFile);
            LogUtils.warnFormat(LOG_TAG, "onFullDownloadFinished full update failed! %s", traceBean.msg);
            callback.onDownloadFail(traceBean.code, traceBean.msg, null);
        }
    }


    private void handlePatchDownload(@NonNull File downloadFile) {
        final File oldFile = PreloadResFileUtils.getResFile(productCode, appId, downloadParam.oldVersion);
        // The patch cannot be applied without the previous package, so the download restarts in
        // full mode.
        if (!oldFile.exists()) {
            LogUtils.warn(LOG_TAG, "onPatchDownloadFinished old res package is not exists! " + oldFile.getAbsolutePath());
            callback.onDownloadFail(60013, "old res package is not exists!", null);
            fallbackToFullDownload();
            return;
        }

        final File zipFile = PreloadResFileUtils.getResFile(productCode, appId, downloadParam.version);
        TraceBean traceBean;

        // Merges the old package with the downloaded patch into the new version's file.
        if (BsDiffUtils.patch(oldFile, downloadFile, zipFile)) {
            LogUtils.info(LOG_TAG, "onPatchDownloadFinished merge patch success!");
            traceBean = unzipAndSave(productCode, appId, downloadParam.md5, zipFile.getAbsolutePath());
        } else {
            traceBean = TraceBean.create(60011, "res patch failed!");
        }
        // The patch file is deleted whether or not the merge and unzip succeeded.
        FileUtils.deleteFile(downloadFile);

        if (traceBean.code == 10000) {
            // The old version's package is removed only after the new one has been verified and
            // recorded.
            FileUtils.deleteFile(oldFile);
            LogUtils.info(LOG_TAG, "onPatchDownloadFinished download patch success");
            callback.onDownloadSuccess(zipFile);
        } else {
            FileUtils.deleteFile(zipFile);
            LogUtils.warnFormat(LOG_TAG, "onPatchDownloadFinished patch update failed! %s", traceBean.msg);
            callback.onDownloadFail(traceBean.code, traceBean.msg, null);
            fallbackToFullDownload();
        }
    }


    private static TraceBean unzipAndSave(String productCode, int appId, String md5, String zipPath) {
        if (!verifyMd5(zipPath, md5)) {
            return TraceBean.create(60005, "MD5 check failed");
        }

        // The files are unpacked into a folder whose path is the unzip root path followed directly
        // by the app id.
        final String appFolder = PreloadResFileUtils.getUnzipRootPath() + appId;
        FileUtils.prepareDir(new File(appFolder));

        TraceBean traceBean;
        try {
            boolean isUpZipSuccess = PreloadResFileUtils.unzip(zipPath, appFolder);
            LogUtils.debugFormat(LOG_TAG, "upZip isUpZipSuccess=%s", isUpZipSuccess);
            if (isUpZipSuccess) {
                // 解压成功 开始解析保存数据库
                traceBean = saveManifestToDb(productCode, appFolder);
            } else {
                traceBean = TraceBean.create(60006, "unzip failed! ");
            }
        } catch (IOException e) {
            // An unzip exception and a false result share code 60006, with the exception's message
            // appended.
            traceBean = TraceBean.create(60006, "unzip failed! " + e.getMessage());
        }

        LogUtils.infoFormat(LOG_TAG, "unzip finished! result=%s, appId=%s, path=%s", traceBean, appId, zipPath);
        return traceBean;
    }

    /**
     * 将解压后的list文件，解析保存到数据库
     *
     * @param unZipPath 解压后文件路径
     * @return 保存结果
     */
    private static TraceBean saveManifestToDb(String productCode, String unZipPath) {
        try {
            // 1、读取文件并且保存到实体类中
            String content = FileUtils.readText(unZipPath + "/manifest.json");
            if (TextUtils.isEmpty(content)) {
                return TraceBean.create(60007, "manifest is null, parentPath:  " + unZipPath);
            }

            // 2、解析manifest内容
            final Gson gson = new Gson();
            // Malformed JSON throws into the catch below and gives code 60008; a parsed manifest
            // without contents entries deletes the unzipped folder.
            ManifestEntity entity = gson.fromJson(content, ManifestEntity.class);

            if (entity == null || entity.contents == null || entity.contents.size() <= 0) {
                FileUtils.deletePath(unZipPath);
                return TraceBean.create(60007, "manifest is parse json, entity is null");
            }

            // 3、保存到数据库
            for (H5OfflineRecord item : entity.contents) {
                item.setProductCode(productCode);
                item.setId(entity.id);
                item.setAppId(entity.appId);
                item.setGroupVersion(entity.version);
            }
            // The database is written before the cache, so an exception from insertRecords leaves
            // the cache unchanged and returns 60008.
            PreloadResBase.getInstance().getRecordDao().insertRecords(productCode, entity.appId, entity.contents);
            PreloadResCache.getInstance().putRecords(productCode, entity.contents);
            return TraceBean.create(10000, "success to save db!");
        } catch (Throwable e) {
            return TraceBean.create(60008, "save2Db failed! " + e.getMessage());
        }
    }


}
