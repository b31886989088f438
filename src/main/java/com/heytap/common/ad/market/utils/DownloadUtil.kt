/*
 * Turns a click on an ad's download button into an action, and draws download state onto the
 * button views. handleClick first checks the package name and the network. It then opens an
 * installed app, or drives an inline download through MarketDownloadManager by current DownStatus,
 * or sends the user to the market detail page when inline download is unsupported. Last, it
 * records an enter id on ad clicks. The update methods map an ApkDownInfo status to text, progress
 * and colors, and share setLevel for percent display. Everything lives in the companion object, so
 * the formatter and the dialog reference are shared by all callers.
 */
package com.heytap.common.ad.market.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.heytap.browser.tools.util.AppUtils
import com.heytap.common.ad.bean.AdEntity
import com.heytap.common.ad.bean.AdOwnerVideoInfo
import com.heytap.common.ad.constants.EnterId
import com.heytap.common.ad.constants.TrackClickResult
import com.heytap.common.ad.market.MarketDownloadManager
import com.heytap.common.ad.market.bean.ApkDownInfo
import com.heytap.common.ad.market.bean.DownStatus
import com.heytap.common.ad.market.interf.IDownloadStateView
import com.heytap.common.ad.market.view.BrowserInstallLoadProgress
import com.heytap.common.ad.market.view.BrowserInstallProgressCustom
import com.heytap.common.ad.stat.AdStatUtil
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ShowWhenLockedHelper

import java.text.NumberFormat
import java.util.Locale

import kotlin.math.roundToInt

class DownloadUtil {
    companion object {

        private const val TAG = "Market-Download"

        /** shared percent formatter */
        private val mFormat: NumberFormat = NumberFormat.getNumberInstance()

        /**
         * download
         * @param pkgName apk pkg name
         */
        private fun downloadAd(pkgName: String, advertEntity: AdEntity?) {
            // Each tracking field is read with a safe call, so a null entity still starts the
            // download with all of them null.
            val channel = advertEntity?.channel
            val traceId = advertEntity?.traceId
            val tkCon = advertEntity?.tkCon
            val tkRef = advertEntity?.tkRef
            MarketDownloadManager.download(
                pkgName,
                advertEntity?.downPos,
                channel = channel,
                traceId = traceId,
                tkCon = tkCon,
                tkRef = tkRef,
                token = advertEntity?.token
            )
        }

        /**
         * @param force show the percent text even when level is zero
         */
        private fun setLevel(view: IDownloadStateView, level: Float, force: Boolean) {
            // level is a percentage and the bar gets it scaled by 100 and rounded, so 45.678 gives
            // progress 4568.
            view.setProgress((level * 100).roundToInt())
            // With force false, a level of zero only resets the bar and leaves state and text to
            // the caller.
            if (force || level > 0) {
                mFormat.maximumFractionDigits = 2
                mFormat.minimumFractionDigits = 0
                view.setState(1)
                // Up to two decimals and none forced, so 45.678 shows as 45.68% and 50.0 as 50%.
                view.setText(String.format(Locale.US, "%s%%", mFormat.format(level.toDouble())))
            }
        }

        private var confirmDialog: AlertDialog? = null
        /**
         * The dialog is dismissed only while it is still showing, and the reference is cleared
         * either way, so a second call does nothing.
         */
        fun closeConfirmDialog() {
            confirmDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
                confirmDialog = null
            }
        }

        /**
         * Only source 0 counts as an ad click, and only ad clicks write mEnterId back to the ad.
         * mEnterId stays -1 when no branch sets it, for example a pause.
         */
        fun handleClick(
            source: Int,
            pkgName: String?,
            status: DownStatus?,
            v: View,
            ad: AdEntity?,
            adLocation: String,
            adOwnerVideoInfo: AdOwnerVideoInfo?,
            extraParams: Map<String, String>? = null
        ) {
            // Every action needs a package, so a null or empty name only logs.
            if (pkgName.isNullOrEmpty()) {
                Logger3.i(TAG, "handleClick: pkgName can not be null.")
                return
            }
            val context = v.context
            // An INSTALLED status skips the connectivity check, so that path can go on offline;
            // every other status stops here when disconnected.
            if (DownStatus.INSTALLED != status) {
                if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
                    ToastEx.makeText(context, 2131951721).show()
                    return
                }
            }
            // PREPARE only shows a notice and falls through, so the click still reaches the pause
            // below.
            if (DownStatus.PREPARE == status) {
                ToastEx.makeText(context, 2131951705).show()
            }
            var mEnterId = -1
            // The device is checked rather than the status, so an app installed outside this flow
            // is opened too.
            if (AppUtils.isApkInstalled(context, pkgName)) {
                // A true result means an unlock flow took over, and the app is not opened on this
                // click.
                if (ShowWhenLockedHelper.startUnlockIfFlagged(v.context)) {
                    return
                }
                AppUtils.openApp(ContextListenerHub.getInstance().appContext, pkgName)
                if (isAdSource(source)) {
                    mEnterId = if (AdStatUtil.isUseTrackReport(adLocation, source)) {
                        TrackClickResult.OPEN_APP_MAIN.result
                    } else {
                        EnterId.OPEN_APP_MAIN.enterId
                    }
                }
            } else {
                // Inline download needs MarketHelper to report both local version support and
                // interception; otherwise the click goes to the market detail page.
                if (MarketHelper.isApkDownInlineSupport) {
                    if (ShowWhenLockedHelper.startIdentityVerifyIfNeeded(v.context)) {
                        Logger3.d(TAG, "handleClick: authentication failed.")
                        return
                    }
                    // Views that are not an IDownloadStateView get no inline action, and mEnterId
                    // stays -1.
                    if (v is IDownloadStateView) {
                        when (status) {
                            DownStatus.RUNNING -> {
                                MarketDownloadManager.pause(pkgName)
                            }

                            // INSTALLED lands here only when the device check above failed, that
                            // is, the app was removed after install, so it is downloaded again
                            // like a paused or failed one.
                            DownStatus.PAUSED,
                            DownStatus.ERROR,
                            DownStatus.CANCEL,
                            DownStatus.FAILED,
                            DownStatus.INSTALLED -> {
                                // On mobile data a notice is shown, but the download still starts.
                                if (NetworkObserver.NetworkCacheUtils.isMobileNetwork()) {
                                    ToastEx.makeText(ContextListenerHub.getInstance().appContext, 2131951696, 0).show()
                                }
                                downloadAd(pkgName, ad)
                            }

                            DownStatus.PREPARE -> {
                                MarketDownloadManager.pause(pkgName)
                            }

                            DownStatus.TOKENING -> {
                                Logger3.i(
                                    TAG,
                                    "[$pkgName]handleClick: get token, please waiting",
                                )
                            }

                            // Only a fresh download from UNINITIALIZED records a download enter
                            // id; the resume branch above leaves it at -1.
                            DownStatus.UNINITIALIZED -> {
                                if (NetworkObserver.NetworkCacheUtils.isMobileNetwork()) {
                                    ToastEx.makeText(ContextListenerHub.getInstance().appContext, 2131951696, 0).show()
                                }
                                downloadAd(pkgName, ad)
                                if (isAdSource(source)) {
                                    mEnterId = if (AdStatUtil.isUseTrackReport(adLocation, source)) {
                                        TrackClickResult.DOWNLOAD.result
                                    } else {
                                        EnterId.IFLOW_LIST.enterId
                                    }
                                }
                            }

                            else -> {
                                Logger3.i(
                                    TAG,
                                    "[$pkgName]handleClick: status:$status ignore click",
                                )
                            }
                        }
                    }
                } else {
                    // open market detail
                    if (MarketLauncherUtil.canJumpToMarket(context)) {
                        // Without a downPos on the ad, the fixed prefix is passed as the position.
                        MarketLauncherUtil.jumpMarketDetail(
                            context,
                            pkgName, ad?.downPos ?: "s-download-", false
                        )
                        if (isAdSource(source)) {
                            mEnterId = if (AdStatUtil.isUseTrackReport(adLocation, source)) {
                                TrackClickResult.MARKET_DOWNLOAD.result
                            } else {
                                EnterId.MARKET_DOWNLOAD.enterId
                            }
                        }
                    }
                }
            }
            // This runs after every branch that did not return early, including those that left
            // -1.
            if (isAdSource(source)) {
                ad?.advert?.enterId = mEnterId
            }
        }

        private fun isAdSource(source: Int): Boolean {
            return source == 0
        }

        /**
         * Install button default display
         */
        fun setDownloadButtonDefaultUI(
            progress: BrowserInstallLoadProgress,
            text: String,
            textColor: Int,
            drawableBg: Int,
            progressBg: Int,
            textColorProgress: Int
        ) {
            // progressBg is written to progressTextColor and textColorProgress to
            // defaultTextColor, so callers pass text colors in both slots.
            progress.progress = 0
            progress.text = text
            progress.installDownloadTextColor = textColor
            progress.installDownloadBg = drawableBg
            progress.defaultTextColor = textColorProgress
            progress.progressTextColor = progressBg
        }

        /**
         * Install button running display
         */
        fun setDownloadButtonRunningUI(
            progress: BrowserInstallLoadProgress,
            teDrawableBg: Int,
            progressBg: Int,
            textColor: Int,
            textColorProgress: Int
        ) {
            // Progress and text are left untouched here; callers set them right after.
            progress.installDownloadBg = teDrawableBg
            progress.installDownloadProgressBg = progressBg
            progress.defaultTextColor = textColorProgress
            progress.progressTextColor = textColor
        }

        /**
         * Install button
         *
         * @param info         down info, maybe null
         * @param progress     the install button to update
         * @param teDrawableBg The drawable of progress bar
         * @param progressBg   The color of drawable of progress bar
         * @param textColor2   the textcolor of text
         */
        fun updateInstallDownloadButtonUI(
            info: ApkDownInfo?,
            progress: BrowserInstallLoadProgress,
            textColor: Int,
            drawableBg: Int,
            teDrawableBg: Int,
            progressBg: Int,
            textColorProgress: Int,
            textColor2: Int
        ) {
            val context = progress.context
            val open: String
            val download: String
            // textStyle 0 picks one pair of download and open strings, and any other value picks
            // the second pair.
            if (progress.textStyle == 0) {
                download = context.getString(2131951682)
                open = context.getString(2131951689)
            } else {
                download = context.getString(2131951684)
                open = context.getString(2131951690)
            }
            // A null info falls to the else branch, so only invalidate runs and the button keeps
            // its previous look.
            when (info?.status) {
                DownStatus.UNINITIALIZED, DownStatus.CANCEL -> setDownloadButtonDefaultUI(
                    progress,
                    download,
                    textColor,
                    drawableBg,
                    textColor2,
                    textColor2
                )

                DownStatus.RUNNING -> {
                    setDownloadButtonRunningUI(
                        progress,
                        teDrawableBg,
                        progressBg,
                        textColor2,
                        textColorProgress
                    )
                    // force is true so a running download at zero still shows 0%.
                    setLevel(progress, info.currentPercent, true)
                }

                DownStatus.FAILED, DownStatus.PAUSED -> {
                    setDownloadButtonRunningUI(
                        progress,
                        teDrawableBg,
                        progressBg,
                        textColor2,
                        textColorProgress
                    )
                    // currentPercent is truncated to a whole number before scaling, so 45.6 gives
                    // 4500.
                    progress.progress = info.currentPercent.toInt() * 100
                    progress.setState(1)
                    progress.text = progress.context.getString(2131951692)
                }

                DownStatus.FINISHED -> {
                    setDownloadButtonDefaultUI(
                        progress,
                        context.getString(2131951686),
                        textColor,
                        drawableBg, textColor2, textColor2
                    )
                }

                DownStatus.INSTALLING -> {
                    setDownloadButtonDefaultUI(
                        progress,
                        context.getString(2131951688),
                        textColor,
                        drawableBg, textColor2, textColor2
                    )
                }

                DownStatus.INSTALLED -> {
                    // The status alone is not trusted: an app removed after install shows the
                    // download text again.
                    if (AppUtils.isApkInstalled(
                            progress.context,
                            info.pkgName
                        )
                    ) {
                        setDownloadButtonDefaultUI(
                            progress,
                            open,
                            textColor,
                            drawableBg, textColor2, textColor2
                        )
                    } else {
                        setDownloadButtonDefaultUI(
                            progress,
                            download,
                            textColor,
                            drawableBg, textColor2, textColor2
                        )
                    }
                }

                DownStatus.TOKENING -> {
                    Logger3.i(
                        TAG,
                        "[${info.pkgName}]updateInstallDownloadButtonUI tokening: do noting"
                    )
                }

                else -> {}
            }
            // This runs for every outcome, including null info and TOKENING.
            progress.invalidate()
        }

        /**
         * Uses text style 0 and leaves highlight on.
         */
        fun updateButtonText(
            info: ApkDownInfo?,
            downloadView: IDownloadStateView
        ) {
            updateButtonText(info, downloadView, 0)
        }

        /**
         * Update button
         *
         * @param info download info
         * @param downloadView the view to update
         */
        fun updateButtonText(
            info: ApkDownInfo?,
            downloadView: IDownloadStateView,
            textStyle: Int,
            highLight: Boolean = true
        ) {
            // Strings come from the application context, not the view's.
            val context = ContextListenerHub.getInstance().appContext
            val download: String
            val openText: String
            if (textStyle == 0) {
                download = context.getString(2131951682)
                openText = context.getString(2131951689)
            } else {
                download = context.getString(2131951684)
                openText = context.getString(2131951690)
            }
            // A null info draws the idle state: an empty bar and the download text.
            if (info == null) {
                setLevel(downloadView, 0f, false)
                downloadView.setText(download)
                return
            }
            Logger3.d(TAG, "updateButtonText info: $info")
            when (info.status) {
                // setLevel runs before setText, so any percent text it writes is replaced and only
                // the bar keeps the level.
                DownStatus.PREPARE -> {
                    setLevel(downloadView, info.currentPercent, false)
                    downloadView.setText(context.getString(2131951693))
                }

                DownStatus.INSTALLING -> {
                    // 100f scales to a progress of 10000, the same full value used for FINISHED
                    // and INSTALLED.
                    setLevel(downloadView, 100f, false)
                    downloadView.setText(context.getString(2131951688))
                }

                DownStatus.RUNNING -> {
                    // RUNNING is the only status whose label is the percent text from setLevel.
                    setLevel(downloadView, info.currentPercent, true)
                }

                DownStatus.FINISHED -> {
                    setLevel(downloadView, 100f, false)
                    downloadView.setText(context.getString(2131951686))
                }

                DownStatus.INSTALLED -> {
                    if (AppUtils.isApkInstalled(context, info.pkgName)) {
                        setLevel(downloadView, 100f, false)
                        downloadView.setText(openText)
                        if (highLight) {
                            (downloadView as BrowserInstallProgressCustom).setHighLightMode(true)
                        }
                    } else {
                        setLevel(downloadView, 0f, false)
                        downloadView.setText(download)
                    }
                }

                DownStatus.PAUSED, DownStatus.FAILED -> {
                    setLevel(downloadView, info.currentPercent, false)
                    downloadView.setText(context.getString(2131951692))
                }

                // Unlike PAUSED and FAILED, the bar is reset to zero instead of keeping the level.
                DownStatus.ERROR -> {
                    setLevel(downloadView, 0f, false)
                    downloadView.setText(context.getString(2131951683))
                }

                // The view is left untouched while a token is fetched.
                DownStatus.TOKENING -> {
                    Logger3.i(TAG, "[${info.pkgName}]updateButtonText tokening: do noting")
                }

                DownStatus.UNINITIALIZED, DownStatus.CANCEL -> {
                    setLevel(downloadView, 0f, false)
                    downloadView.setText(download)
                }

                else -> {
                    // Any other status falls back to the idle state.
                    setLevel(downloadView, 0f, false)
                    downloadView.setText(download)
                }
            }
        }
    }
}
