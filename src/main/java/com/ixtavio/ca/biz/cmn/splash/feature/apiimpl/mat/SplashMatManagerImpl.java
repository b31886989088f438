/*
 * Manages downloading, locating and cleaning up splash material files and the mobile data they
 * consume. A single DownloadManager is built lazily by initDownloader, which every download entry
 * point and the pause and start tasks call first, and is shared with the SyncDownloadManager
 * singleton. addAsyncDownloadMatTask filters requests before startDownload queues them: paused
 * state, missing URL, file already cached, no network, video on mobile data, and the daily
 * mobile-traffic budget. MatDownloadListener receives the downloader's callbacks, releases any
 * synchronous waiter keyed by download id, and adds mobile-data usage to the daily traffic total
 * on completion or error.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.biz.cmn.splash.feature.api.mat.entity.DLInfoEntity;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.sync.download.SyncDownloadManager;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils.MatDirUtils;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils.MatFileUtils;
import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.mat.utils.MatTrafficStats;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.func.dl.DownloadManager;
import com.ixtavio.cmn.func.dl.base.DownloadConfig;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.func.dl.base.DownloadResponse;
import com.ixtavio.cmn.func.dl.base.IDownloadListener;
import com.ixtavio.cmn.func.dl.base.exception.DlException;

import java.io.File;
import java.util.ArrayList;

public class SplashMatManagerImpl implements SplashMatManager2 {

    /**
     * Registered on the downloader in initDownloader. onComplete and onError both release the sync
     * waiter and record traffic, onCancel only releases the waiter, and the other callbacks just
     * log.
     */
    public class MatDownloadListener implements IDownloadListener {

        private MatDownloadListener() {
        }

        /**
         * Counts downloadedLen minus startLen, and only when a network is up but Wi-Fi is not;
         * e.g. startLen 1000 and downloadedLen 5000 add 4000 to the daily total.
         */
        private void reportTraffic(DownloadResponse downloadResponse) {
            boolean isMobileNet = ConnMgrTool.isNetAvailable(appContext)
                    && !ConnMgrTool.isWifiActive(appContext);

            LogTool.d("SplashMatManagerImpl", "download mat: isMobileNet = " + isMobileNet + ", downloadResponse = " + downloadResponse);
            long downloadLen = downloadResponse.downloadedLen - downloadResponse.startLen;
            if (downloadLen > 0 && isMobileNet) {
                MatFileUtils.addDailyLteTraffic(appContext, downloadLen);
            }

            // The stamp is refreshed whether or not anything was counted.
            MatFileUtils.refreshTrafficStamp(appContext);
        }

        @Override
        public void onCancle(DownloadRequest request, DownloadResponse downloadResponse) {
            if (null != request) {
                LogTool.d("SplashMatManagerImpl", "onCancel " + request);
                // Passes the downloader's id so that a syncDownloadMat call waiting on this
                // request is released.
                SyncDownloadManager.getInstance().notifyResult(request.downloadId, "onCancel");
            }
        }

        @Override
        public void onComplete(DownloadRequest request, DownloadResponse downloadResponse) {
            if (null != request) {
                LogTool.d("SplashMatManagerImpl", "onComplete " + request);
                SyncDownloadManager.getInstance().notifyResult(request.downloadId, "onComplete");
                reportTraffic(downloadResponse);
            }
        }

        @Override
        public void onError(DownloadRequest request, DownloadResponse downloadResponse, DlException dLException) {
            if (null != request) {
                LogTool.d("SplashMatManagerImpl", "onError " + dLException.getMsg());
                SyncDownloadManager.getInstance().notifyResult(request.downloadId, "onError");
                reportTraffic(downloadResponse);
            }
        }

        @Override
        public void onPause(DownloadRequest request, DownloadResponse downloadResponse) {
            if (null != request) {
                LogTool.d("SplashMatManagerImpl", "onPause: " + request.downloadId);
            }
        }

        @Override
        public void onProgress(DownloadRequest request, DownloadResponse downloadResponse1) {
        }

        @Override
        public void onQueued(DownloadRequest request, DownloadResponse downloadResponse) {
            LogTool.d("SplashMatManagerImpl", "onQueued: " + request.downloadId);
        }

        @Override
        public void onStart(DownloadRequest request, DownloadResponse downloadResponse1) {
            LogTool.d("SplashMatManagerImpl", "onStart: " + request.downloadId);
        }
    }

    /**
     * Keeps only the application context, so a passed Activity is not retained.
     */
    public SplashMatManagerImpl(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean addAsyncDownloadMatTask(DLInfoEntity dlInfoEntity) {
    	LogTool.d("SplashMatManagerImpl", "addAsyncDownloadMatTask: dlInfoEntity = " + dlInfoEntity);
        // Builds the downloader on first use so that startDownload below has it ready.
        initDownloader();

    	// paused is set by pauseAll and cleared by startAll; while it is set, new async downloads
    	// are refused.
    	if (paused) {
			LogTool.i("SplashMatManagerImpl", "MatDownloadMgr add download file failed, sdk is working background");
			return false;
		}

		if (null == dlInfoEntity) {
			LogTool.w("SplashMatManagerImpl", "MatDownloadMgr add download file failed, DLInfoEntity is null");
			return false;
		}

		if (TextUtils.isEmpty(dlInfoEntity.getUrl())) {
			LogTool.w("SplashMatManagerImpl", "MatDownloadMgr add download file failed, url or method or save path is null");
			return false;
		}

		// Already cached: the file's modification time is set to now and false is returned without
		// downloading.
		if (MatFileUtils.isMatExists(appContext, dlInfoEntity)) {
			LogTool.i("SplashMatManagerImpl", "MatDownloadMgr add download file failed, file is exits");
			//重新更改文件最后修改时间
			final String matFilePath = MatFileUtils.getMatFilePath(appContext, dlInfoEntity);
            File target = new File(matFilePath);
            target.setLastModified(System.currentTimeMillis());
			return false;
		}

        if (!ConnMgrTool.isNetAvailable(appContext)) { //无网络
            LogTool.i("SplashMatManagerImpl", "has not net .don't download mat.");
            return false;
        }

		// Videos always proceed on Wi-Fi; on mobile data they proceed only if getVideoLteCacheAble
		// is true.
		if (MatFileUtils.isVideoUrl(dlInfoEntity.getUrl())) {
			if (ConnMgrTool.isWifiActive(appContext)) {
                LogTool.d("SplashMatManagerImpl", "video file,wifi net,download!!!");
            } else {
                if (dlInfoEntity.getVideoLteCacheAble()) {
                    LogTool.d("SplashMatManagerImpl", "video file,mobile net,videoLteCacheAble can download!!!");
                } else {
                    LogTool.i("SplashMatManagerImpl", "video file,mobile net,videoLteCacheAble cannot download!!!");
                    return false;
                }
            }
		}

		// Daily mobile-data budget check, skipped when the threshold is 0 or less or Wi-Fi is
		// active. Example: threshold 10000, used 8000 and material size 3000 gives 11000 > 10000,
		// so the request is refused; size 2000 gives 10000, which is allowed.
		long dailyLteTrafficThreshold = MatTrafficStats.getDailyLteTrafficThreshold(appContext);
		long dailyLteTraffic = MatFileUtils.queryDailyLteTraffic(appContext);
		boolean isMobileNet = !ConnMgrTool.isWifiActive(appContext);
		if (dailyLteTrafficThreshold > 0 && isMobileNet) {
			if (dailyLteTraffic + dlInfoEntity.getMatSize() > dailyLteTrafficThreshold) {
				LogTool.i("SplashMatManagerImpl", "download mat failed, over traffic, "
						+ " dailyLteTrafficThreshold = " + dailyLteTrafficThreshold
						+ ", dailyLteTraffic = " + dailyLteTraffic
						+ ", dlInfoEntity = " + dlInfoEntity);
				return false;
			}
		}

		// true means only that the request was handed to the downloader, not that the file has
		// arrived.
		try {
			startDownload(dlInfoEntity);
		} catch (Exception e) {
            LogTool.w("SplashMatManagerImpl", "add download request fail", e);
            return false;
        }

		return true;
    }

	@Override
    public void clearInvalidMat() {
        LogTool.i("SplashMatManagerImpl", "clearInvalidMat");
    	// Cleanup runs on the IO pool so the caller is not blocked.
    	ThreadPoolTool.io().execute(new Runnable() {
    		@Override
    		public void run() {
    			MatFileUtils.clearInvalidFiles(appContext);
    		}
    	});
    }

	@Override
	public ArrayList<Integer> getCachedMatIds() {
		return MatFileUtils.queryCachedMatIds(appContext);
	}

	@Override
	public long getDailyLteTraffic() {
		return MatFileUtils.queryDailyLteTraffic(appContext);
	}

	@Override
	public long getMaterialTotalSize() {
		return MatTrafficStats.getMaterialTotalSize(appContext);
	}

    /**
     * Returns the primary path unless that file is missing and the alternate file exists; if
     * neither exists, the primary path is still returned. Example: primary missing and alternate
     * present gives the alternate path.
     */
    @Override
    public String getMatStoreUri(DLInfoEntity dlInfoEntity) {
        final String matFilePath = MatFileUtils.getMatFilePath(appContext, dlInfoEntity);
        if (!FileTool.isFileExists(matFilePath)) {
            final String altMatFilePath = MatFileUtils.getAltMatFilePath(appContext, dlInfoEntity);
            if (FileTool.isFileExists(altMatFilePath)) {
                return altMatFilePath;
            }
        }
        return matFilePath;
    }

	@Override
	public void init() {
        initDownloader();
	}

    @Override
	public void pauseAll() {
		LogTool.i("SplashMatManagerImpl", "pauseAll");
		// The flag flips at once on the caller's thread, while pausing the downloader happens
		// later on the IO pool after initialization is ensured.
		paused = true;
		ThreadPoolTool.io().execute(new Runnable() {
			@Override
			public void run() {
                ensureInit(SplashMatManagerImpl.this);
                getDownloadManager(SplashMatManagerImpl.this).pauseAll();
			}
		});
    }

	@Override
	public void setDailyLteTrafficThreshold(long dailyLteTrafficThreshold) {
		MatTrafficStats.setDailyLteTrafficThreshold(appContext, dailyLteTrafficThreshold);
	}

	@Override
	public void setMaterialConsumptionThreshold(long materialConsumptionThreshold) {
		MatTrafficStats.setMaterialConsumptionThreshold(appContext, materialConsumptionThreshold);
	}

	@Override
	public void startAll() {
		LogTool.i("SplashMatManagerImpl", "startAll");
		// Clears the flag at once and resumes the downloader later on the IO pool.
		paused = false;
		ThreadPoolTool.io().execute(new Runnable() {
			@Override
			public void run() {
                ensureInit(SplashMatManagerImpl.this);
                getDownloadManager(SplashMatManagerImpl.this).startAll();
			}
		});
	}

    @Override
    public boolean syncDownloadMat(DLInfoEntity dlInfoEntity) {
        LogTool.d("SplashMatManagerImpl", "syncDownloadMat: dlInfoEntity = " + dlInfoEntity);
        initDownloader();

        return SyncDownloadManager.getInstance().syncDownload(dlInfoEntity);
    }

    /**
     * Guarded by initLock so that concurrent callers build the downloader once. It creates the
     * root and temp material dirs, configures up to 5 parallel downloads, 2 write threads and
     * callbacks off the UI thread, registers the listener and hands the downloader to
     * SyncDownloadManager. initialized is set last, so if any step throws it stays false and the
     * next call starts over.
     */
    private void initDownloader() {
        synchronized (initLock) {
            if (!initialized) {
                final long nowMillis = System.currentTimeMillis();
                MatDirUtils.createRootDir(appContext);
                MatDirUtils.createTempDir(appContext);
                DownloadConfig downloadConfig = new DownloadConfig();
                downloadConfig.setMaxDownloadNum(5);
                downloadConfig.setListenOnUi(false);
                downloadConfig.setWriteThreadCount(2);
                downloadListener = new MatDownloadListener();
                downloadManager = new DownloadManager(appContext);
                downloadManager.init(downloadConfig);
                downloadManager.registerObserver(downloadListener);
                // SyncDownloadManager is a process-wide singleton, so the most recently
                // initialized manager instance decides which downloader it uses.
                SyncDownloadManager.getInstance().init(appContext, downloadManager);
                initialized = true;
                LogTool.d("SplashMatManagerImpl", "init SplashMatManager cost time:" + (System.currentTimeMillis() - nowMillis));
            }
        }
    }

    /**
     * Mobile download is barred only for video URLs whose getVideoLteCacheAble is false; every
     * other material may download on mobile data. The file goes to the material dir under
     * MatFileUtils.getFileName, with the entity's MD5 attached.
     */
    private void startDownload(DLInfoEntity dlInfoEntity) {
        boolean videoIsStoredOnPhone = true;
        if (MatFileUtils.isVideoUrl(dlInfoEntity.getUrl())) { //视频素材
            if (!dlInfoEntity.getVideoLteCacheAble()) {
                videoIsStoredOnPhone = false;
            }
        }

        final DownloadRequest matDowack = new DownloadRequest.Builder(dlInfoEntity.getUrl()).setAllowMobileDownload(videoIsStoredOnPhone)
                .setDirPath(MatDirUtils.getMatDirPath(appContext)).setFileName(MatFileUtils.getFileName(dlInfoEntity))
                .setMd5(dlInfoEntity.getMd5()).build(appContext);
        LogTool.d("SplashMatManagerImpl", "download mat start, url = " + dlInfoEntity.getUrl());
        downloadManager.start(matDowack);
    }


    private volatile boolean initialized = false; //是否完成了初始化
    private Object initLock = new Object(); //初始化锁

	private MatDownloadListener downloadListener; //监听接口
	/**
	 * Plain flag written by pauseAll and startAll and read only by addAsyncDownloadMatTask.
	 */
	private boolean paused = false; //是否暂停
	private DownloadManager downloadManager; //下载管理器
	private Context appContext; //app上下文

    /**
     * Static helpers let the anonymous IO tasks reach this instance's initializer and downloader.
     */
    public static void ensureInit(SplashMatManagerImpl splashMatManagerImpl) {
        splashMatManagerImpl.initDownloader();
    }

    public static DownloadManager getDownloadManager(SplashMatManagerImpl splashMatManagerImpl) {
        return splashMatManagerImpl.downloadManager;
    }

    public static Context getAppContext(SplashMatManagerImpl splashMatManagerImpl) {
        return splashMatManagerImpl.appContext;
    }
}
