/*
 * Runs an in-app upgrade: when a VersionInfo carries a higher version code than the installed
 * client, it shows an upgrade dialog, downloads the APK into a cache subdirectory through
 * FileDownloader, and reports progress in the dialog and through DownloadNotificationService. When
 * the download finishes, it launches the system installer through a FileProvider URI. A finished
 * download is remembered by storing its version code in SpManager under
 * "app_update"/"is_download_complete", and isApkReady pairs that value with the file's existence
 * so a finished APK is installed instead of fetched again. Failures either schedule delayed
 * retries on the main handler or, when offline, wait on a NetworkObserver. The activity's
 * onDestroy tears all of this down. Companion functions keep a per-day count of dialog showings in
 * a "timestamp-count" string.
 */
package com.melvalor.drama.utils.upgrade

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.coui.appcompat.button.COUIButton
import com.coui.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.coui.appcompat.statement.COUIMaxHeightScrollView
import com.heytap.browser.tools.util.AppUtils
import com.heytap.browser.tools.util.NetworkUtils
import com.heytap.common.image.widget.DrawableView
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.TimeUtils
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.business.CommonConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.mine.VersionInfo
import com.heytap.yoli.component.sp.SpManager
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.ImageLoader2
import com.dalreren.perftest.hasText
import com.dalreren.perftest.launch
import com.melvalor.drama.utils.download.DownloadListener
import com.melvalor.drama.utils.download.DownloadNotificationService
import com.melvalor.drama.utils.download.FileDownloader
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Holds one dialog and one download per instance; the context must be a FragmentActivity,
 * otherwise checkUpgrade returns early and init registers no onDestroy cleanup.
 */
class UpgradeHelper(private val context: Context) {

    /**
     * Stays non-null after the first show so later checkUpgrade calls reuse the same dialog; only
     * onDestroy clears it.
     */
    private var dialog: AlertDialog? = null
    /**
     * All view fields are bound in showUpgradeDialog and stay null until then, which is why every
     * use goes through a safe call.
     */
    private var contentView: View? = null
    private var iconView: DrawableView? = null
    private var appNameView: TextView? = null
    private var cancelView: TextView? = null
    private var scrollView: COUIMaxHeightScrollView? = null
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    private var descriptionView: TextView? = null
    private var actionButton: COUIButton? = null
    private var versionView: TextView? = null

    /**
     * Guards startDownload against overlapping runs; every exit path resets it: no URL, APK
     * already ready, failure handling or completion.
     */
    private var isDownloading = false
    /**
     * Kept so that a newer observer registration or onDestroy can unregister the previous one.
     */
    private var pendingNetworkObserver: NetworkObserver.INetworkObserver? = null
    /**
     * Receives true when checkUpgrade shows the dialog, and false on a non-forced dismissal or on
     * the exit confirmation.
     */
    private var statusCallback: ((isShowingDialog: Boolean) -> Unit)? = null

    /**
     * Same directory that clearUpgradeFiles recomputes from the global context's cache dir.
     */
    private val upgradeDir: File = File(context.cacheDir, UPGRADE_DIR_NAME)
    private val downloader: FileDownloader = FileDownloader(
    )

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Counts automatic retries since the last checkUpgrade; it is incremented inside
     * retryRunnable, not when the retry is scheduled.
     */
    private var retryCount = 0
    private var pendingVersion: VersionInfo? = null
    /**
     * Re-runs the download for the version saved by checkUpgrade, dismissing the dialog only if it
     * is currently visible.
     */
    private val retryRunnable = Runnable {
        pendingVersion?.let {
            retryCount++
            startDownload(it, dialog?.isShowing == true)
        }
    }

    /**
     * Example: with client code 120, appVersionCode 121 continues and 120 returns; a null code
     * counts as 0, so it continues only if the client code is negative.
     */
    fun checkUpgrade(info: VersionInfo) {
        if ((info.appVersionCode ?: 0) <= AppUtils.getClientVersionCode(context)) return
        // Returns before touching any state, so retryCount and pendingVersion stay as they were.
        val inflater = (context as? FragmentActivity)?.layoutInflater ?: return
        retryCount = 0
        pendingVersion = info
        showOrRefreshDialog(info, inflater)
        statusCallback?.invoke(true)
        // Publishes the visible state on the "upgrade_dialog_dialog" bus key in step with
        // statusCallback.
        LiveDataBus.get()
            .with("upgrade_dialog_dialog")
            .postValue(true)

        // Replaced on every call; forced updates report no false here because the cancel path
        // leads to the confirmation dialog instead.
        dialog?.setOnDismissListener { di ->
            if (!info.forceUpdate) {
                statusCallback?.invoke(false)
                LiveDataBus.get()
                    .with("upgrade_dialog_dialog")
                    .postValue(false)
            }
        }
    }

    fun setStatusCallback(callback: (isShowingDialog: Boolean) -> Unit) {
        this.statusCallback = callback
    }

    /**
     * The first call builds the dialog; later calls only re-show it and refresh the button text,
     * so its click listeners keep the VersionInfo from the first call.
     */
    private fun showOrRefreshDialog(info: VersionInfo, inflater: LayoutInflater) {
        val currentDialog = dialog
        if (currentDialog == null) {
            showUpgradeDialog(info, inflater)
        } else {
            currentDialog.show()
            refreshActionButton(info)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showUpgradeDialog(info: VersionInfo, inflater: LayoutInflater) {
        // Inflated without a parent because the builder attaches the view as the dialog content.
        contentView = inflater.inflate(R.layout.dialog_upgrade_host, null)
        iconView = contentView?.findViewById(R.id.upgrade_header_icon)
        appNameView = contentView?.findViewById(R.id.upgrade_header_app_name)
        cancelView = contentView?.findViewById(R.id.upgrade_update_dialog_cancel)
        scrollView = contentView?.findViewById(R.id.upgrade_content)
        scrollView?.setNestedScrollingEnabled(true)
        progressBar = contentView?.findViewById(R.id.upgrade_download_progress)
        progressText = contentView?.findViewById(R.id.upgrade_download_status_text)
        descriptionView = contentView?.findViewById(R.id.upgrade_description)
        actionButton = contentView?.findViewById(R.id.upgrade_update_button)
        versionView = contentView?.findViewById(R.id.upgrade_version)
        progressBar?.setVisibility(View.GONE)
        // For a forced update, cancelling dismisses the dialog and then asks whether to continue
        // downloading or exit the app.
        cancelView?.setOnClickListener {
            dialog?.dismiss()
            if (info.forceUpdate) {
                showForceUpdateConfirm(info)
            }
        }
        // The button always calls startDownload; if the APK is ready, startDownload installs it
        // instead of downloading.
        actionButton?.setOnClickListener {
            startDownload(info)
        }
        val builder = COUISecurityAlertDialogBuilder(context, R.style.DefaultDialog)
        builder.setView(contentView)
        builder.setTitle(builder.context.getString(R.string.short_drama_update))
        descriptionView?.text = info.desc
        appNameView?.text = info.appName
        // Builds one line: the version label and name, four tab characters, then the size label
        // and appSize.
        versionView?.text = builder.context.getString(R.string.short_drama_update_version) + info.appVersionName +"\t\t\t\t" +builder.context.getString(R.string.short_drama_update_size)+ info.appSize

        // Chooses install_now when a finished APK for this version is on disk, and the other label
        // otherwise; refreshActionButton repeats the same rule.
        if (isApkReady(info.appVersionCode)) {
            actionButton?.setText(builder.context.getString(R.string.short_drama_update_install_now))
        } else {
            actionButton?.setText(builder.context.getString(R.string.short_drama_update_repair))
        }
        // A forced dialog cannot be dismissed by back or outside touch, and its cancel label
        // becomes the exit string.
        if (info.forceUpdate) {
            builder.setCancelable(false)
            cancelView?.setText(builder.context.getString(R.string.short_drama_update_exit))
        }
        info.icon?.let { iconView?.let { iv -> ImageLoader2.load(iv, it) } }
        // builder.show() creates and shows the dialog in one step; the field must be set before
        // checkUpgrade attaches its dismiss listener.
        dialog = builder.show()
    }

    private fun refreshActionButton(info: VersionInfo) {
        if (isApkReady(info.appVersionCode)) {
            actionButton?.setText(context.getString(R.string.short_drama_update_install_now))
        } else {
            actionButton?.setText(context.getString(R.string.short_drama_update_repair))
        }
    }

    private fun scheduleRetry() {
        // Posts the same runnable each time, so removeCallbacks in onDestroy cancels any pending
        // retry.
        mainHandler.postDelayed(retryRunnable, RETRY_DELAY_MS)
    }

    /**
     * dismissDialog defaults to true for button clicks; retries and network recovery pass whether
     * the dialog is currently showing.
     */
    private fun startDownload(info: VersionInfo, dismissDialog: Boolean = true) {
        // Offline with no ready APK goes straight to failure handling, which may schedule a retry
        // or wait for the network.
        if (!NetworkUtils.isNetworkAvailable(context) && !isApkReady(info.appVersionCode)) {
            onDownloadFailed(ensureApkFile())
            return
        }
        // Checked on the calling thread before the IO coroutine starts, so a second click while a
        // download is active does nothing.
        if (isDownloading) return
        isDownloading = true
        ShortDramaLogger.e(TAG) { "download:onStartDownload" }
        // A new IO scope is created on each call; the download itself is stopped by
        // downloader.cancel() in onDestroy.
        CoroutineScope(DispatcherProvider2.io()).launch {
            // A null downloadUrl ends the attempt quietly after clearing the flag.
            val url = info.downloadUrl ?: run {
                isDownloading = false
                return@launch
            }
            val apkFile = ensureApkFile()
            val existingApkReady = isApkReady(info.appVersionCode)
            if (existingApkReady) {
                isDownloading = false
                // An empty path, when the directory could not be created, makes installApk show
                // the failure toast.
                installApk(apkFile?.absolutePath ?: "")
                return@launch
            }

            // The completion marker is cleared before the old file is deleted, so a partial file
            // can never pass isApkReady.
            SpManager.remove("app_update", "is_download_complete")
            if (apkFile != null && apkFile.exists()) {
                apkFile.delete()
            }
            isDownloading = true
            postOnMainScope {
                showDownloadStarted(info, dismissDialog)
            }

            // Callbacks may arrive off the main thread, so each one that touches views or the
            // notification hops over with postOnMainScope.
            downloader.setDownloadListener(object : DownloadListener {
                override fun onStartDownload(totalBytes: Long) {
                    postOnMainScope {
                        ShortDramaLogger.e(TAG) { "download:onStartDownload:$totalBytes" }
                    }
                }

                override fun onDownloadProgress(percent: Int, bytesRead: Long) {
                    postOnMainScope {
                        ShortDramaLogger.e(TAG) { "download:onDownloadProgress:$percent  $bytesRead" }
                        // A negative percent means the total is unknown. If appSizeByte is known,
                        // progress is computed from it: 15 MB read of 60 MB gives 25, capped at
                        // 100. Otherwise the bytes read are shown in megabytes: 5,242,880 bytes
                        // shows "5.00 M".
                        if (percent >= 0) {
                            updateProgress(percent)
                        } else {
                            val totalSize = info.appSizeByte
                            if (totalSize != null && totalSize > 0) {
                                updateProgress((bytesRead * 100 / totalSize).toInt().coerceAtMost(100))
                            } else {
                                progressText?.text = "${String.format("%.2f", (bytesRead * 1.0f / 1024 / 1024).toFloat())} M"
                            }
                        }
                    }
                }

                override fun onDownloadFail() {
                    ShortDramaLogger.logError(TAG, "downApk:onDownloadFail!")
                    postOnMainScope { onDownloadFailed(apkFile) }
                }

                override fun onFinishDownload() {
                    ShortDramaLogger.e(TAG) { "download:onFinishDownload" }
                    postOnMainScope { onDownloadComplete(info, apkFile) }
                }

            })

            // The listener must be set before this call because download reports through it.
            downloader.download(url, apkFile )
        }
    }

    /**
     * Deletes any partial file first, so isApkReady cannot treat it as finished.
     */
    private fun onDownloadFailed(retainedApkFile: File?) {
        retainedApkFile?.let { file ->
            if (file.exists()) {
                file.delete()
            }
        }

        // Retries only while the dialog is hidden. With MAX_RETRY_COUNT 3, counts 0, 1 and 2
        // schedule a retry 10 s later, and the failure at count 3 falls through, giving three
        // automatic retries after the first attempt.
        if (retryCount < MAX_RETRY_COUNT && (dialog == null || dialog?.isShowing != true)) {
            scheduleRetry()
            isDownloading = false
            return
        }

        // Final failure: restores the action button, hides progress and shows a toast.
        actionButton?.setVisibility(View.VISIBLE)
        progressBar?.setVisibility(View.GONE)
        progressText?.setVisibility(View.GONE)

        val failMsg = context.getString(R.string.upgrade_failed)
        ToastEx.makeText(
            ConfigProvider.getInstance().context,
            failMsg,
            Toast.LENGTH_SHORT
        ).show()
        // Sent while isDownloading is still true; updateNotification drops -2 only after the flag
        // has been cleared.
        updateNotification(-2)
        val isNetWorkAvailable =  NetworkUtils.isNetworkAvailable(context)
        ShortDramaLogger.logError(TAG, "downloadFailed: isNetWorkAvailable :${isNetWorkAvailable}!")
        // When offline with the dialog hidden, registers a one-shot observer that restarts the
        // download once the network returns and then unregisters itself; any earlier observer is
        // removed first.
        if (!isNetWorkAvailable){
            if (dialog == null || dialog?.isShowing != true){
                pendingNetworkObserver?.let { NetworkObserver.getInstance().unregisterObserver(it) }
                val networkObserver = object  : NetworkObserver.INetworkObserver {
                    override fun onNetworkChanged(
                        isAvailable: Boolean,
                        networkType: Int,
                        subNetworkType: Int,
                        isRoaming: Boolean
                    ) {
                        if (isAvailable){
                            pendingVersion?.let {
                                startDownload(it, dialog?.isShowing == true)
                            }
                            NetworkObserver.getInstance().unregisterObserver(this)
                        }
                    }

                }
                NetworkObserver.getInstance().registerObserver(networkObserver)
                pendingNetworkObserver = networkObserver
            }
        }
        // Cleared last, so the -2 notification above is still delivered.
        isDownloading = false
        return
    }

    /**
     * Starts the notification at 0, then picks toasts. A non-forced update may dismiss the dialog,
     * and gets a mobile-data toast or a background-download toast. A forced update keeps the
     * dialog and toasts only on mobile data.
     */
    private fun showDownloadStarted(info: VersionInfo, dismissDialog: Boolean) {
        updateNotification(0)

        if(!info.forceUpdate){
            if (dismissDialog){
                dialog?.dismiss()
            }
            if (!NetworkUtils.isWifiAvailable(context)) {
                val toastStr = context.getString(R.string.upgrade_moble_net_toast)
                ToastEx.makeText(
                    ConfigProvider.getInstance().context,
                    toastStr,
                    Toast.LENGTH_SHORT
                ).show()

            } else {
                val toastStr = context.getString(R.string.upgrade_download_background)
                ToastEx.makeText(
                    ConfigProvider.getInstance().context,
                    toastStr,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }else{
            if (!NetworkUtils.isWifiAvailable(context)){
                val toastStr = context.getString(R.string.upgrade_moble_net_toast)
                ToastEx.makeText(
                    ConfigProvider.getInstance().context,
                    toastStr,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Swaps the button for the progress views and shows "--" until the first progress
        // callback.
        actionButton?.setVisibility(View.GONE)
        progressBar?.setVisibility(View.VISIBLE)
        progressText?.setVisibility(View.VISIBLE)
        progressText?.text = "--"
    }

    private fun onDownloadComplete(info: VersionInfo, apkFile: File?) {
        // 记录下载完成的版本号，用于识别已下载的 APK
        val version = info.appVersionCode
        // Stores the version code that isApkReady compares against; a null code is stored as 0.
        SpManager.putInt(
            "app_update",
            "is_download_complete",
            version  ?: 0
        )
        isDownloading = false
        actionButton?.setVisibility(View.VISIBLE)
        progressBar?.setVisibility(View.GONE)
        progressText?.setVisibility(View.GONE)
        actionButton?.setText(context.getString(R.string.short_drama_update_install_now))
        // Installs immediately; updateProgress(100) still reaches the notification because only -2
        // is dropped when isDownloading is false.
        apkFile?.let { installApk(it.absolutePath ) }
        updateProgress(100)
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgress(percent: Int) {
        // Every percentage is also forwarded to the notification service.
        progressBar?.progress = percent
        progressText?.text = "$percent %"
        updateNotification(percent)
    }

    private fun updateNotification(percent: Int?) {
        // Only -2 is suppressed when no download is active; all other values, including null,
        // start the service.
        if (!isDownloading && percent == -2) return
        // Any exception from building the intent or starting the service is swallowed by
        // runCatching.
        kotlin.runCatching {
            val intent = Intent(context, DownloadNotificationService::class.java)
            percent?.let {
                intent.putExtra("percent", it)
            }
            val content = context.getString(R.string.short_drama_update_downloading)
            intent.putExtra("download_content", content)
            // API 26 and above need startForegroundService to start a service from the background;
            // older versions use startService.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    /**
     * A missing file only shows the failure toast; nothing retries or clears the stored marker.
     */
    private fun installApk(path: String ) {
        val apkFile = File(path)
        if (!apkFile.exists()) {
            val failMsg = context.getString(R.string.upgrade_failed)
            ToastEx.makeText(
                ConfigProvider.getInstance().context,
                failMsg,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // FileProvider.getUriForFile throws unless the manifest declares a provider with the
        // authority packageName + ".fileprovider" that covers this cache path.
        val uri = FileProvider.getUriForFile(
            context,
            context.packageName + ".fileprovider",
            apkFile
        )

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // The read grant lets the installer open the content URI, and NEW_TASK allows starting
        // from a non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(intent)
    }

    /**
     * The negative button re-shows the main dialog and restarts the download; the neutral button
     * reports false and ends the process with System.exit(0).
     */
    private fun showForceUpdateConfirm(info: VersionInfo) {
        val params = AlertDialogFactory.DialogParams()
        params.setTheme(R.style.Theme_Plugin_Dialog_Alert)
        params.setCancelable(false)
        params.setCanceledOnTouchOutside(false)
        params.setTitle(context.getString(R.string.short_drama_update_force_title))
        params.setMessage(context.getString(R.string.short_drama_update_force_message))
        params.setNegativeButton(
            R.string.short_drama_update_continue,
            DialogInterface.OnClickListener { di, which ->
                di.dismiss()
                dialog?.show()
                startDownload(info)
            },
            context.resources.getColor(R.color.common_blue)
        )
        params.setNeutralButton(
            R.string.short_drama_update_exit_confirm,
            DialogInterface.OnClickListener { di, _ ->
                statusCallback?.invoke(false)
                di.dismiss()
                System.exit(0)
            },
            context.resources.getColor(R.color.common_blue)
        )
        // This local dialog shadows the field, so the main dialog reference is unchanged.
        val dialog = params.build().createDialog(context)
        dialog?.show()
    }

    /**
     * Returns the fixed file path without creating the file; null only when the directory cannot
     * be created.
     */
    private fun ensureApkFile(): File? {
        if (!upgradeDir.exists()) {
            if (!upgradeDir.mkdirs()) {
                return null
            }
        }
        return File(upgradeDir, "melvalor.apk")
    }

    /**
     * Example: stored 121, versionCode 121 and the file exists gives true; a different stored
     * code, a null versionCode or a missing file gives false.
     */
    private fun isApkReady(versionCode: Int?): Boolean {
        val completedVersion = SpManager.getInt("app_update", "is_download_complete",0)
        val apkFile = ensureApkFile()
        return versionCode != null && completedVersion == versionCode && apkFile != null && apkFile.exists()
    }

    /** 在主线程协程中执行 block */
    private fun postOnMainScope(block: () -> Unit) {
        // Each call launches in its own main-dispatcher scope, so onDestroy does not cancel these
        // jobs; their bodies touch only nullable fields.
        CoroutineScope(DispatcherProvider2.main())
            .launch {
                block()
            }
    }

    /**
     * onDestroy closes the dialog, cancels pending retries and the network wait, stops the
     * download, then sends -2, which is delivered only if isDownloading is still true.
     */
    init {
        (context as? FragmentActivity)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                dialog?.dismiss()
                dialog = null
                mainHandler.removeCallbacks(retryRunnable)
                pendingNetworkObserver?.let { NetworkObserver.getInstance().unregisterObserver(it) }
                pendingNetworkObserver = null
                downloader.cancel()
                updateNotification(-2)
            }
        })
    }

    companion object {
        private const val TAG = "UpgradeHelper"
        private const val UPGRADE_DIR_NAME = "upgrade"
        private const val KEY_DOWNLOAD_COMPLETE = "is_download_complete"
        private const val RETRY_DELAY_MS = 10_000L  // 10秒后重试下载
        private const val MAX_RETRY_COUNT = 3
        private const val SEPARATOR = "-"

        /**
         * Deletes the upgrade APKs left in the upgrade cache directory by earlier downloads.
         */
        fun clearUpgradeFiles() {
            // Uses the global context, so it works without an instance; listFiles returns null for
            // a missing directory, which makes this a no-op.
            val dir = File(ConfigProvider.getInstance().context.cacheDir, UPGRADE_DIR_NAME)
            dir.listFiles()?.forEach { it.delete() }
        }

        /**
         * 增加今日已展示升级弹窗次数
         *
         * 存储格式："timestamp-count"，例如 "1625123456789-2"
         * - timestamp: 最近一次展示的时间戳
         * - count: 今日已展示次数（默认从 1 开始）
         *
         * 逻辑：
         * 1. 如果存储内容合法且是今天的时间戳，则次数+1
         * 2. 否则重新开始计数，将当前时间作为开始时间，计数为 1
         */
        fun incrementDailyCount() {
            // Example: stored "T-2" with T today becomes "now-3". The timestamp is refreshed on
            // every increment, while stale or empty data restarts at 1.
            val stored = AppSpStore.getUpdateShowCount()
            if (stored.hasText()) {
                val parts = stored.split(SEPARATOR)
                // 校验合法性：必须包含2部分，且第一部分是合法的今日时间戳
                if (parts.size >= 2 && TimeUtils.isToday(parts[0].toLong())) {
                    val currentCount = parts[1].toInt() + 1
                    AppSpStore.setUpdateShowCount("${System.currentTimeMillis()}${SEPARATOR}${currentCount}")
                    return
                }
            }
            // 重置或首次运行
            AppSpStore.setUpdateShowCount("${System.currentTimeMillis()}${SEPARATOR}1")
        }

        /**
         * 判断今日展示次数是否已达到限制
         *
         * 规则：
         * - 如果配置为禁止展示 (updateShowLimitByDay <= 0)，返回 false
         * - 如果缓存数据非法或非今日，返回 true (允许展示)
         * - 如果今日已展示次数 + 1 >= 限制值，返回 false (不允许超限，到达限制值后就不再展示)
         *   - 例如限制=3：第1次展示(1<3✓) → 第2次展示(2<3✓) → 第3次展示(3<3✗ 不展示)
         *
         * @return true 表示允许展示，false 表示不允许展示（当天计数已达限制）
         */
        fun canShowToday(): Boolean {
            // Example with limit 3: stored count 1 gives 2 < 3, so true; stored count 2 gives 3 <
            // 3, so false. A limit of 0 or less always gives false, and data not from today gives
            // true.
            val updateShowLimit = CommonConfigManager.getUpdateShowLimitByDay()
            if (updateShowLimit <= 0) return false

            val stored = AppSpStore.getUpdateShowCount()
            if (stored.hasText()) {
                val parts = stored.split(SEPARATOR)

                if (parts.size >= 2 && TimeUtils.isToday(parts[0].toLong())) {
                    val currentCount = parts[1].toInt()
                    // 关键逻辑：只要 (当前次数 + 1) 小于限制，就允许本次展示
                    // 这样可以保证总展示次数永远不会超过 updateShowLimit
                    return (currentCount + 1) < updateShowLimit
                }
            }

            return true
        }
    }
}
