/*
 * Lets a caller request a material download and then check for the file, pairing each started
 * download with a SyncDownloadWaiter keyed by its download id. SplashMatManagerImpl supplies the
 * context and downloader through init, which must run before syncDownload. Its listener and a
 * scheduled timeout both call notifyResult, and whichever arrives first completes the waiter and
 * removes the entry.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.sync.download;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils.MatDirUtils;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils.MatFileUtils;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.func.dl.DownloadManager;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;

import java.util.concurrent.ConcurrentHashMap;

public class SyncDownloadManager {

    private volatile static SyncDownloadManager instance;

    private SyncDownloadManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static SyncDownloadManager getInstance() {
        if (instance == null) {
            synchronized (SyncDownloadManager.class) {
                if (instance == null) {
                    instance = new SyncDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps each download id to its waiter; entries are removed only through notifyResult.
     */
    private ConcurrentHashMap<Long, SyncDownloadWaiter> pendingRequests = new ConcurrentHashMap<>();
    private Context appContext; //app上下文
    private DownloadManager downloadManager; //下载管理器

    public void init(Context context, DownloadManager matDownloader) {
        this.appContext = context;
        this.downloadManager = matDownloader;
    }

    public boolean syncDownload(DLInfoEntity dlInfoEntity) {
        if (null == dlInfoEntity) {
            LogTool.w("SyncDownloadManager", "syncDownloadMat add download file failed, DLInfoEntity is null");
            return false;
        }

        if (TextUtils.isEmpty(dlInfoEntity.getUrl())) {
            LogTool.w("SyncDownloadManager", "syncDownloadMat add download file failed, url or method or save path is null");
            return false;
        }

        try {
            final SyncDownloadWaiter syncDownloadWaiter = new SyncDownloadWaiter();
            // Starting the download assigns the id under which the waiter is stored.
            final long requestId = enqueueDownload(dlInfoEntity);
            // 把这个waiter跟下载请求ID绑定
            pendingRequests.put(requestId, syncDownloadWaiter);

            // The timeout path reports "timeOut" through the same notifyResult that real download
            // results use.
            syncDownloadWaiter.schedule(new Runnable() {
                @Override
                public void run() {
                    SyncDownloadManager.this.notifyResult(requestId, "timeOut");
                }
            }, 3L);

            // 检测文件是否存在
            return FileTool.isFileExists(MatFileUtils.getMatFilePath(appContext, dlInfoEntity));

        } catch (Exception e) {
            // Any failure, including one from enqueueDownload before a waiter is stored, yields
            // false.
            LogTool.w("SyncDownloadManager", "add download request fail", e);
            return false;
        }
    }

    // 接收对应下载的通知
    public void notifyResult(long requestId, String msg) {
        try {
            // A second notification for the same id, such as a timeout after completion, finds no
            // waiter and is ignored.
            SyncDownloadWaiter waiter = pendingRequests.get(requestId);
            if (null != waiter) {
                LogTool.i("SyncDownloadManager", "notifyDownloadResult:" + requestId + " msg:" + msg);
                waiter.complete();
                pendingRequests.remove(requestId);
            }
        } catch (Throwable e) {
            LogTool.w("SyncDownloadManager", "notifyDownloadResult", e);
        }
    }

    /**
     * Applies the same mobile-download rule as SplashMatManagerImpl.startDownload: only video URLs
     * without getVideoLteCacheAble are barred from mobile data.
     */
    private long enqueueDownload(DLInfoEntity dlInfoEntity) {
        boolean videoFileAble = true;
        if (MatFileUtils.isVideoUrl(dlInfoEntity.getUrl())) { //视频素材
            if (!dlInfoEntity.getVideoLteCacheAble()) {
                videoFileAble = false;
            }
        }

        final DownloadRequest matDowack = new DownloadRequest.Builder(dlInfoEntity.getUrl()).setAllowMobileDownload(videoFileAble)
                .setDirPath(MatDirUtils.getMatDirPath(appContext)).setFileName(MatFileUtils.getFileName(dlInfoEntity))
                .setMd5(dlInfoEntity.getMd5()).build(appContext);
        LogTool.d("SyncDownloadManager", "download mat start, url = " + dlInfoEntity.getUrl());
        downloadManager.start(matDowack);
        return matDowack.downloadId;
    }
}
