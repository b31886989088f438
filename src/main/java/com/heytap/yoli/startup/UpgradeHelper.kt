/*
 * Checks a server-supplied version against the installed one, shows a single upgrade dialog,
 * downloads the package into the cache directory and launches the system installer. checkUpgrade
 * is the entry point: it stores the VersionInfo, builds or reshows the dialog, and reports
 * visibility through the callback and an event-bus flag. The update button calls download, which
 * works on an IO coroutine while the downloader listener hops back to the main thread to show
 * progress, finish or fail. Failures while the dialog is hidden retry after a delay; otherwise an
 * offline failure waits for the network to return. The companion keeps a per-day show counter.
 */
package com.heytap.yoli.startup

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
import appcontext.AppContextHolder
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
import com.heytap.yoli.component.extendskt.StringExtensions
import com.heytap.yoli.component.sp.SpManager
import com.dalreren.perftest.AlertDialogFactory
import com.support.appcompat.R
import com.melvalor.drama.utils.download.DownloadListener
import com.melvalor.drama.utils.download.DownloadNotificationService
import com.melvalor.drama.utils.download.FileDownloader
import com.dalreren.perftest.AppSpStore as BadgeCountStore
import imageloader.ImageLoader
import java.io.File
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpgradeHelper(private val context: Context) {

    /**
     * Main-looper handler used only to delay retryRunnable; onDestroy can cancel a pending retry
     * because it is always this same instance.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The package always lands at "<cache>/upgrade/melvalor.apk"; see getApkFile.
     */
    private val apkDir = File(context.cacheDir, UPGRADE_DIR_NAME)
    private val downloader = FileDownloader()
    /**
     * The one upgrade dialog, built by buildDialog and reshown by showDialog afterwards; the view
     * fields below are filled only when it is built.
     */
    private var dialog: AlertDialog? = null
    private var iconView: DrawableView? = null
    private var titleView: TextView? = null
    private var laterView: TextView? = null
    private var contentView: View? = null
    private var versionView: TextView? = null
    private var descView: TextView? = null
    private var updateButton: COUIButton? = null
    private var scrollView: COUIMaxHeightScrollView? = null
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    /**
     * Last VersionInfo given to checkUpgrade; retries and network reconnection restart the
     * download from this value.
     */
    private var versionInfo: VersionInfo? = null

    /**
     * Guards download against re-entry and is cleared on every exit path: missing URL, already
     * downloaded, finished and failed; updateDownloadService also reads it to decide whether to
     * forward -2.
     */
    private var isDownloading = false
    /**
     * Gets true when checkUpgrade shows the dialog, and false when a non-forced dialog is
     * dismissed or the user exits from the forced-update confirmation.
     */
    private var callback: ((Boolean) -> Unit)? = null
    /**
     * Kept only so onDestroy can unregister an observer that is still waiting for the network.
     */
    private var networkObserver: NetworkObserver.INetworkObserver? = null

    /**
     * Counts background retries since the last checkUpgrade, which resets it to 0.
     */
    private var retryCount = 0
    /**
     * Increments before each attempt. Trace with MAX_RETRY_COUNT 3: the first failure sees 0 and
     * retries; the retries fail at 1 and 2 and retry again; the failure at 3 takes the visible
     * failure path. That is three silent retries. The dialog's current visibility is passed as
     * dismissDialog.
     */
    private val retryRunnable = object : Runnable {
        override fun run() {
            versionInfo?.let {
                retryCount++
                download(it, dialog?.isShowing ?: false)
            }
        }
    }

    /**
     * Only a FragmentActivity context gets this cleanup. On destroy it closes the dialog, drops a
     * pending retry, unregisters the network observer, cancels the transfer and sends -2 to the
     * notification service.
     */
    init {
        (context as? FragmentActivity)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                dialog?.dismiss()
                dialog = null
                handler.removeCallbacks(retryRunnable)
                networkObserver?.let { NetworkObserver.getInstance().unregisterObserver(it) }
                networkObserver = null
                downloader.cancel()
                // Runs after cancel while isDownloading may still be true, so
                // updateDownloadService forwards -2 instead of dropping it.
                updateDownloadService(-2)
            }
        })
    }

    /**
     * Installed as the dismiss listener by checkUpgrade. Forced updates report nothing here,
     * because dismissing them leads to the confirmation dialog. Non-forced dismissals, including
     * the one showDownloadingState makes when a download starts, send false to the callback and
     * the event bus.
     */
    private fun onDialogDismiss(
        versionInfo: VersionInfo,
        upgradeHelper: UpgradeHelper,
        dialogInterface: DialogInterface,
    ) {
        if (!versionInfo.forceUpdate) {
            upgradeHelper.callback?.invoke(false)
            LiveDataBus.get().with("upgrade_dialog_dialog").postValue(false)
        }
    }

    /**
     * Stops with a toast when offline, unless a complete package for this version is already
     * cached; in that case the coroutine goes straight to installing. dismissDialog reaches
     * showDownloadingState, which honours it only for non-forced updates.
     */
    private fun download(version: VersionInfo, dismissDialog: Boolean = true) {
        if (isDownloading) return

        if (!NetworkUtils.isNetworkAvailable(context) && !isDownloaded(version.appVersionCode)) {
            ToastEx.makeText(
                AppContextHolder.getInstance().appContext,
                R.string.melvalor_network_error_msg, Toast.LENGTH_SHORT
            ).show()
            return
        }
        ShortDramaLogger.e(TAG) { "download:onStartDownload" }
        isDownloading = true
        // A fresh IO scope on each call, not tied to the lifecycle; onDestroy stops the transfer
        // through downloader.cancel instead.
        CoroutineScope(Dispatchers.IO).launch {
            val url = version.downloadUrl ?: run {
                isDownloading = false
                return@launch
            }
            val file = getApkFile()
            // A complete package for this exact version code is installed without downloading
            // again.
            if (isDownloaded(version.appVersionCode)) {
                isDownloading = false
                installApk(file?.absolutePath ?: "")
                return@launch
            }
            // Clears the completion marker before deleting the old file, so an interrupted
            // download can never pass isDownloaded.
            SpManager.remove("app_update", DOWNLOAD_COMPLETE_KEY)
            if (file?.exists() == true) file.delete()
            runOnMainScope { showDownloadingState(version, dismissDialog) }
            // Each callback is wrapped in runOnMainScope, so view updates and state changes happen
            // on the main thread.
            downloader.setDownloadListener(object : DownloadListener {
                override fun onDownloadFail() {
                    ShortDramaLogger.logError(TAG, "downApk:onDownloadFail!")
                    runOnMainScope { onDownloadFailed(file) }
                }

                override fun onFinishDownload() {
                    ShortDramaLogger.e(
                        TAG
                    ) { "download:onFinishDownload" }
                    runOnMainScope { onDownloadFinished(version, file) }
                }

                override fun onDownloadProgress(percent: Int, bytesRead: Long) {
                    runOnMainScope {
                        ShortDramaLogger.e(
                            TAG
                        ) { "download:onDownloadProgress:$percent" }
                        updateProgress(percent)
                    }
                }

                override fun onStartDownload(totalBytes: Long) {
                    runOnMainScope { ShortDramaLogger.e(TAG) { "download:onStartDownload:$totalBytes" } }
                }
            })
            downloader.download(url, file)
        }
    }

    /**
     * Deletes the partial file first, so a retry or a later isDownloaded check starts from
     * nothing.
     */
    private fun onDownloadFailed(file: File?) {
        if (file?.exists() == true) file.delete()
        // Retry silently in the background while the dialog is hidden
        if (retryCount < MAX_RETRY_COUNT && dialog?.isShowing != true) {
            isDownloading = false
            postRetry()
            return
        }
        // Visible failure: restores the update button, hides progress and toasts. It sends -2
        // before clearing isDownloading, because updateDownloadService drops -2 once isDownloading
        // is false.
        this@UpgradeHelper.updateButton?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        progressText?.visibility = View.GONE
        ToastEx.makeText(
            AppContextHolder.getInstance().appContext,
            context.getString(R.string.upgrade_failed), Toast.LENGTH_SHORT
        )
            .show()
        updateDownloadService(-2)
        isDownloading = false

        val isNetWorkAvailable =
            NetworkUtils.isNetworkAvailable(context)
        ShortDramaLogger.logError(TAG, "downloadFailed: isNetWorkAvailable :$isNetWorkAvailable!")
        // An offline failure registers a one-shot observer. On the first connect event it restarts
        // from the stored versionInfo and then unregisters itself.
        if (!isNetWorkAvailable) {
            val networkObserver: NetworkObserver.INetworkObserver =
                object : NetworkObserver.INetworkObserver {
                    override fun onNetworkChanged(
                        isFirstConnect: Boolean,
                        networkType: Int,
                        networkSubType: Int,
                        networkRate: Boolean,
                    ) {
                        if (isFirstConnect) {
                            versionInfo?.let { download(it, dialog?.isShowing ?: false) }
                            NetworkObserver.getInstance().unregisterObserver(this)
                        }
                    }
                }
            NetworkObserver.getInstance().registerObserver(networkObserver)
            this.networkObserver = networkObserver
        }
    }

    /**
     * Stores the version code as the completion marker. A null code is stored as 0, which
     * isDownloaded never matches because it needs a non-null code. It then switches the button to
     * install and launches the installer.
     */
    private fun onDownloadFinished(versionInfo: VersionInfo, file: File?) {
        SpManager.putInt(
            "app_update", DOWNLOAD_COMPLETE_KEY, versionInfo.appVersionCode
                ?: 0
        )
        isDownloading = false
        updateButton?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        progressText?.visibility = View.GONE
        updateButton?.text =
            context.getString(R.string.melvalor_upgrade_install_btn)
        file?.absolutePath?.let { installApk(it) }
        // Runs after isDownloading is cleared, so the notification service still receives 100.
        updateProgress(100)
    }

    /**
     * Returns null only when the directory is missing and mkdirs fails. The file itself is not
     * created here, which is why callers check exists().
     */
    private fun getApkFile(): File? {
        if (!apkDir.exists()) {
            val mkdirs = apkDir.mkdirs()
            if (!mkdirs) return null
        }
        return File(apkDir, "melvalor.apk")
    }

    /**
     * Inflates the layout and keeps its views in fields so later download states can toggle them,
     * then shows the dialog at once through the builder's show().
     */
    @SuppressLint("SetTextI18n")
    private fun buildDialog(versionInfo: VersionInfo, inflater: LayoutInflater) {
        contentView = inflater.inflate(R.layout.upgrade_dialog, null)
        iconView = contentView?.findViewById(R.id.iconLiveUpgrade)
        titleView = contentView?.findViewById(R.id.txt_title)
        laterView = contentView?.findViewById(R.id.updateLaterText)
        scrollView = contentView?.findViewById(R.id.excludedScrollView)
        scrollView?.isNestedScrollingEnabled = true
        progressBar = contentView?.findViewById(R.id.progressBar)
        progressText = contentView?.findViewById(R.id.progressText)
        descView = contentView?.findViewById(R.id.updateInfoText)
        updateButton = contentView?.findViewById(R.id.version_info_update)
        versionView = contentView?.findViewById(R.id.tv_version_info)
        progressBar?.visibility = View.GONE
        laterView?.setOnClickListener { onLaterClick(versionInfo, it) }
        updateButton?.setOnClickListener { onUpdateClick(versionInfo, it) }
        val dialogBuilder = COUISecurityAlertDialogBuilder(context, R.style.CommentSecurityAlert)
        dialogBuilder.setView(contentView)
        dialogBuilder.setTitle(dialogBuilder.context.getString(R.string.melvalor_has_new_version))
        descView?.text = versionInfo.desc
        titleView?.text = versionInfo.appName
        // Version name and size are joined by four tabs; a null appVersionName or appSize is
        // rendered as the text "null" by Kotlin string concatenation.
        versionView?.text = "${dialogBuilder.context.getString(R.string.melvalor_has_new_version_code_desc)}" +
                "${versionInfo.appVersionName}" + "\t\t\t\t" +
                dialogBuilder.context.getString(R.string.melvalor_has_new_version_size_desc) + versionInfo.appSize
        if (isDownloaded(versionInfo.appVersionCode)) {
            updateButton?.text = dialogBuilder.context.getString(R.string.melvalor_upgrade_install_btn)
        } else {
            updateButton?.text =
                dialogBuilder.context.getString(R.string.melvalor_upgrade_now)
        }
        // A forced update cannot be cancelled by back or an outside touch, and the later link is
        // relabelled as a rejection that leads to showConfirmDialog.
        if (versionInfo.forceUpdate) {
            dialogBuilder.setCancelable(false)
            laterView?.text = dialogBuilder.context.getString(R.string.melvalor_completely_reject)
        }
        versionInfo.icon?.let {
            iconView?.let { view -> ImageLoader.load(view, it) }
        }
        dialog = dialogBuilder.show()
    }

    /**
     * Dismissing fires onDialogDismiss first; a forced update then makes the user choose in the
     * confirmation dialog.
     */
    private fun onLaterClick(versionInfo: VersionInfo, view: View) {
        dialog?.dismiss()
        if (versionInfo.forceUpdate) {
            showConfirmDialog(versionInfo)
        }
    }

    private fun onUpdateClick(versionInfo: VersionInfo, view: View) {
        download(versionInfo)
    }

    /**
     * Builds a content URI from the "<package>.fileprovider" authority and grants the installer
     * read access. NEW_TASK allows starting from a non-activity context. A missing file shows the
     * same toast as a failed download.
     */
    private fun installApk(filePath: String) {
        val apkFile = File(filePath)
        if (apkFile.exists()) {
            val apkUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider", apkFile
            )

            val install = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(
                    apkUri,
                    "application/vnd.android.package-archive"
                )
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(install)
        } else {
            ToastEx.makeText(
                AppContextHolder.getInstance().appContext,
                context.getString(R.string.upgrade_failed), Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Called for each progress callback and on finish; besides the bar and label, it forwards the
     * percent to the notification service.
     */
    @SuppressLint("SetTextI18n")
    private fun updateProgress(progress: Int) {
        progressBar?.progress = progress
        progressText?.text = "$progress %"
        updateDownloadService(progress)
    }

    private fun postRetry() {
        handler.postDelayed(retryRunnable, RETRY_DELAY_MS)
    }

    /**
     * Launches on a new main-dispatcher scope each time, so the block runs as a dispatched task
     * rather than inline.
     */
    private fun runOnMainScope(block: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { block() }
    }

    /**
     * Reached only from the later link of a forced update. Confirm reshows the stored upgrade
     * dialog and starts the download; its default dismissDialog true is ignored for forced
     * updates. Exit reports false and ends the process with exitProcess(0).
     */
    private fun showConfirmDialog(versionInfo: VersionInfo) {
        val dialogBuilder = AlertDialogFactory.DialogParams()
        dialogBuilder.setTheme(R.style.COUIAlertDialog_BottomAssignment)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setCanceledOnTouchOutside(false)
        dialogBuilder.setTitle(context.getString(R.string.melvalor_reject_warn_title))
        dialogBuilder.setMessage(context.getString(R.string.melvalor_reject_warn_content))
        dialogBuilder.setPositiveButton(R.string.melvalor_reject_confirm, { dialog, which ->
            dialog.dismiss()
            this.dialog?.show()
            download(versionInfo)
        }, context.resources.getColor(R.color.coui_content_button_color))
        dialogBuilder.setNegativeButton(R.string.melvalor_reject_exit, { dialog, which ->
            callback?.invoke(false)
            dialog.dismiss()
            exitProcess(0)
        }, context.resources.getColor(R.color.coui_content_button_color))
        val dialog = dialogBuilder.build().createDialog(context)
        dialog?.show()
    }

    /**
     * Reusing the dialog keeps its views and any download state; only the button label is
     * refreshed from isDownloaded.
     */
    private fun showDialog(versionInfo: VersionInfo, inflater: LayoutInflater) {
        if (dialog == null) {
            buildDialog(versionInfo, inflater)
        } else {
            dialog?.show()
            updateButtonText(versionInfo)
        }
    }

    /**
     * Forced updates keep the dialog open with progress visible and toast only when off Wi-Fi.
     * Non-forced updates may dismiss the dialog and always toast, either the mobile-data warning
     * or the background notice. The null percent starts the notification service without a
     * progress value.
     */
    private fun showDownloadingState(versionInfo: VersionInfo, dismiss: Boolean) {
        updateDownloadService(null)
        if (versionInfo.forceUpdate) {
            if (!NetworkUtils.isWifiAvailable(context)) {
                ToastEx.makeText(
                    AppContextHolder.getInstance().appContext,
                    context.getString(R.string.upgrade_moble_net_toast), Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            if (dismiss) {
                dialog?.dismiss()
            }
            if (!NetworkUtils.isWifiAvailable(context)) {
                ToastEx.makeText(
                    AppContextHolder.getInstance().appContext,
                    context.getString(R.string.upgrade_moble_net_toast), Toast.LENGTH_SHORT
                ).show()
            } else {
                ToastEx.makeText(
                    AppContextHolder.getInstance().appContext,
                    context.getString(R.string.upgrade_download_background), Toast.LENGTH_SHORT
                ).show()
            }
        }
        updateButton?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
        progressText?.visibility = View.VISIBLE
    }

    /**
     * Every progress change restarts the notification service with a new intent; runCatching
     * swallows any exception from building the intent or starting the service.
     */
    private fun updateDownloadService(percent: Int?) {
        kotlin.runCatching {
            // -2 marks a cancelled/failed download; only forward it while a download is running
            if (!isDownloading && percent != null && percent == -2) {
                return@runCatching
            }
            val updateServiceIntent = Intent(context, DownloadNotificationService::class.java)
            percent?.let { updateServiceIntent.putExtra("percent", it) }
            updateServiceIntent.putExtra(
                "download_content",
                context.getString(R.string.melvalor_notification_download_desc)
            )
            // API 26 and above need startForegroundService; older releases use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(updateServiceIntent)
            } else {
                context.startService(updateServiceIntent)
            }
        }
    }

    private fun updateButtonText(versionInfo: VersionInfo) {
        if (isDownloaded(versionInfo.appVersionCode)) {
            updateButton?.text = context.getString(R.string.melvalor_upgrade_install_btn)
        } else {
            updateButton?.text =
                context.getString(R.string.melvalor_upgrade_now)
        }
    }

    /**
     * A version counts as downloaded only when its code is non-null, equals the stored marker, and
     * the file exists. For example, stored 120, requested 120 and the file present gives true; if
     * the file is missing, the result is false and download fetches it again.
     */
    private fun isDownloaded(
        appVersionCode: Int?,
    ): Boolean {
        val completeVersionCode = SpManager.getInt(
            "app_update",
            DOWNLOAD_COMPLETE_KEY, 0
        )
        val apkFile = getApkFile()
        return appVersionCode != null && completeVersionCode == appVersionCode && apkFile != null &&
                apkFile.exists()
    }

    fun checkUpgrade(info: VersionInfo) {
        // Nothing happens unless the offered code is higher than the installed one; a null code is
        // treated as 0.
        if ((info.appVersionCode ?: 0) <= AppUtils.getClientVersionCode(context)) {
        } else {
            // Returns here, before touching any state, when the context is not a FragmentActivity.
            val inflater = (context as? FragmentActivity)?.layoutInflater ?: return
            retryCount = 0
            this@UpgradeHelper.versionInfo = info
            showDialog(info, inflater)
            callback?.invoke(true)
            LiveDataBus.get().with("upgrade_dialog_dialog").postValue(true)
            // Set after showing and reassigned on every call, so it always carries the latest
            // info.
            dialog?.setOnDismissListener {
                onDialogDismiss(info, this@UpgradeHelper, it)
            }
        }
    }

    fun setCallback(callback: (Boolean) -> Unit) {
        this.callback = callback
    }

    companion object {
        private const val TAG = "UpgradeHelper"
        private const val UPGRADE_DIR_NAME = "upgrade"
        private const val DOWNLOAD_COMPLETE_KEY = "is_download_complete"
        private const val RETRY_DELAY_MS = 10000L
        private const val MAX_RETRY_COUNT = 3
        private const val SEPARATOR = "-"

        // Record format: "<timestamp>-<count>"
        fun recordShowToday() {
            // A record from today increments the count and refreshes the timestamp, so "<t>-2"
            // becomes "<now>-3". An empty record, one from another day, or one with fewer than two
            // parts restarts at 1.
            val cache = BadgeCountStore.getUpdateShowCount()
            if (StringExtensions.isNotNullOrEmpty(cache)) {
                val split = cache.split(SEPARATOR)
                if (split.size >= 2 && TimeUtils.isToday(split[0].toLong())) {
                    val newCount = split[1].toInt() + 1
                    BadgeCountStore.setUpdateShowCount("${System.currentTimeMillis()}$SEPARATOR$newCount")
                    return
                }
            }
            BadgeCountStore.setUpdateShowCount("${System.currentTimeMillis()}${SEPARATOR}1")
        }

        /**
         * A limit of 0 or less never allows showing, and an empty record or one from another day
         * always allows it. For today, with a limit of 3: a stored count of 1 gives 1 + 1 < 3,
         * true; a count of 2 gives 3 < 3, false.
         */
        fun canShowToday(): Boolean {
            val showCntPerDay = CommonConfigManager.getUpdateShowLimitByDay()
            if (showCntPerDay <= 0) {
                return false
            }
            val cache = BadgeCountStore.getUpdateShowCount()
            if (StringExtensions.isNotNullOrEmpty(cache)) {
                val split = cache.split(SEPARATOR)
                if (split.size >= 2 && TimeUtils.isToday(split[0].toLong())) {
                    return split[1].toInt() + 1 < showCntPerDay
                }
            }
            return true
        }
    }
}
