/*
 * Drives the ad-based unlock flow for one short-drama item. showUnlock attaches a blurred mask
 * with an unlock prompt over a placeholder, tells the callback, and then starts an ad request that
 * the user did not trigger. startUnlock registers an IUnlockListener with MobUnlockHelper under
 * one unit id and turns countdown, loading, error and success events into mask updates, toasts, ad
 * reports and UnlockCallback calls. The mask's click and retry hooks lead back into a user-flagged
 * ad request or the callback. maskListener lets the callback adjust or detach the mask later, and
 * release detaches the mask and frees the helper.
 */
package com.heytap.yoli.shortDrama.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.UiThread
import com.heytap.common.ad.mobad.IUnlockListener
import com.heytap.common.ad.mobad.MobUnlockHelper
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.shortDrama.ui.UnlockViewMask
import com.dalreren.perftest.AdReporter
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.EpiPositionResolver
import com.dalreren.perftest.ErrorViewCallback
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.MaskListener
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.ShowWhenLockedHelper
import com.dalreren.perftest.UnlockCallback
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.getPageParams
import com.dalreren.perftest.hasText

class ShortDramaUnlockUtils(val itemContext: ItemContext) {

    /**
     * Built on first access, so even canShowUnlock, which reads isAttached, creates the mask view.
     */
    private val maskView: UnlockViewMask by lazy {
        UnlockViewMask(itemContext)
    }

    /**
     * One helper per instance; every init, request and loading check goes through unlockUnitId.
     */
    private val unlockHelper = MobUnlockHelper()

    /**
     * Passed to the callback on success and on retry, so the caller decides when to show the tip,
     * toggle the bottom area, or detach the mask through hideMask.
     */
    private val maskListener = object : MaskListener {
        override fun onTipShown() {
            maskView.showTipState()
        }

        override fun onBottomShown() {
            maskView.setBottomVisible(true)
        }

        override fun reset() {
            hideMask()
        }

        override fun onBottomHidden() {
            maskView.setBottomVisible(false)
        }
    }

    private val unlockUnitId = "unlock_unit"
    var callback: UnlockCallback? = null

    private fun showUnlockMask(
        episodeInfo: ShortDramaInfo?,
        shortDramaCoverImg: View,
        unlockInfo: UnlockInfo,
        maskPlaceHolderView: FrameLayout
    ) {
        // The attach callback carries both the mask's unlock click, routed through showError, and
        // its retry button.
        maskView.attach(
            episodeInfo,
            maskPlaceHolderView,
            callback = object : ErrorViewCallback {
                override fun showError() {
                    // When this returns true, the click ends here with no ad request, and the user
                    // has to tap again.
                    val checkWhenLock = ShowWhenLockedHelper.unlockIfKeyguardLocked(itemContext.activity)
                    if (checkWhenLock) {
                        ShortDramaLogger.logInfoMsg(logTag, "onClickUnlock:checkWhenLock return")
                        return
                    }
                    val privacyProvider =
                        ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                    // The ad is requested only after consent, and a refusal leaves the mask as it
                    // is. The cast yields null when the placeholder's context is not an Activity.
                    privacyProvider.requestPrivacyConsent(
                        maskPlaceHolderView.context as? Activity,
                    ) { isAgreement ->
                        if (isAgreement) {
                            callback?.onUnlockClick()
                            // true marks a user-initiated request, unlike the request started from
                            // showUnlock, which passes false.
                            unlockHelper.requestAD(
                                unlockUnitId, true,
                                maskPlaceHolderView.context
                            )
                        }
                    }
                }

                override fun onClickRetry() {
                    callback?.onRetry(maskListener)
                }
            }
        )
        // Equal bounds pick the single-episode string and different bounds pick the range string.
        // For example, start 5 and end 5 picks the first, while start 5 and end 8 picks the
        // second. Both strings get start and end as format arguments, and String.format ignores
        // any it does not use.
        val unlockCountText = if (unlockInfo.start == unlockInfo.end) {
            ResourceResolver.instance.getString2(R.string.short_drama_unlock_content)
        } else {
            ResourceResolver.instance.getString2(R.string.short_drama_unlock_content_container_range)
        }
        val unlockContent = String.format(
            unlockCountText, unlockInfo.start, unlockInfo.end
        )
        // Blur and bind use the same cover URL. The button starts in its false state, which is
        // also restored on error; only a user-triggered load sets it to true.
        maskView.applyBlur(shortDramaCoverImg, unlockInfo.unlockCoverUrl)
        maskView.bind(unlockContent, unlockInfo.unlockCoverUrl)
        maskView.updateButtonText(false)
    }

    /**
     * 是否满足解锁条件
     */
    fun canShowUnlock(): Boolean {
        // Refuses while an ad is loading for the unit or the mask is attached, so a second unlock
        // cannot start on top of one already in progress.
        val isAdLoading = isAdLoading()
        val maskShowing = maskView.isAttached
        ShortDramaLogger.logDebugMsg(
            logTag, "unlock check："
                    + "maskShowing->" + maskShowing
                    + ",isLoading->" + isAdLoading
        )
        return !isAdLoading && !maskShowing
    }

    fun startUnlock(
        context: Context,
        episodeInfo: ShortDramaInfo?,
        unlockInfo: UnlockInfo,
        isPrefetchHotAd: Boolean
    ) {
        // Blocks overlapping loads. Each call that gets past this point registers a new listener
        // that captures this call's episodeInfo and unlockInfo.
        if (isAdLoading()) {
            return
        }
        // The configured countdown is handed to the helper, which reports progress back through
        // onTiming.
        val countTime = ShortDramaConfigManager.instance.getUnlockAdCountdownTime()
        unlockHelper.initUnlock(context as? Activity, unlockUnitId,
            countTime,
            object : IUnlockListener {
                // Restores the button text and shows a toast only when asked to and the message
                // has text. It always forwards the message, which may be null, to the callback.
                private fun callOnError(showToast: Boolean, msg: String?) {
                    ShortDramaLogger.logErrorMsg(logTag, "callOnError:showError =$showToast,msg = $msg")
                    maskView.updateButtonText(false)
                    if (showToast && msg.hasText() && msg != null) {
                        ToastEx.makeText(
                            ConfigProvider.getInstance().context,
                            msg,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    callback?.onUnlockError(msg)
                }

                // An empty message, as sent by onUnlocked, skips the toast but still reports
                // success along with maskListener.
                private fun callOnSucceed(msg: String) {
                    ShortDramaLogger.logInfoMsg(logTag, "callOnSucceed:msg = $msg")
                    if (msg.isNotEmpty()) {
                        ToastEx.makeText(
                            ConfigProvider.getInstance().context,
                            msg,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    callback?.onUnlockSucceed(maskListener)
                }

                override fun onAdClicked() {
                    ShortDramaLogger.logInfoMsg(logTag, "onAdClicked")
                    // Every ad report resolves the episode position from unlockInfo.start. With a
                    // null episodeInfo, the ad params passed on are null.
                    val epiPosition = EpiPositionResolver.instance.resolvePosition(episodeInfo,
                        unlockInfo.start)
                    // The trailing flag is false here for a click and true in onAdPageClose.
                    AdReporter.reportAdEvent(
                        getPageParams(itemContext),
                        getModuleParams(itemContext), episodeInfo?.buildAdParams(
                            epiPosition, PageSourceReporter.getPageSource(
                                itemContext
                            )
                        ), false
                    )
                }

                override fun onAdPageClose() {
                    ShortDramaLogger.logInfoMsg(logTag, "onAdPageClose")
                    val epiPosition = EpiPositionResolver.instance.resolvePosition(episodeInfo,
                        unlockInfo.start)
                    AdReporter.reportAdEvent(
                        getPageParams(itemContext),
                        getModuleParams(itemContext), episodeInfo?.buildAdParams(
                            epiPosition, PageSourceReporter.getPageSource(
                                itemContext
                            )
                        ), true
                    )
                    callback?.onAdPageClosed()
                }

                override fun onAdPageShow() {
                    ShortDramaLogger.logInfoMsg(logTag, "onAdPageShow")
                    val epiPosition = EpiPositionResolver.instance.resolvePosition(episodeInfo,
                        unlockInfo.start)
                    AdReporter.reportAdShow(
                        getPageParams(itemContext),
                        getModuleParams(itemContext),
                        episodeInfo?.buildAdParams(
                            epiPosition, PageSourceReporter.getPageSource(itemContext)
                        )
                    )
                }

                override fun onTiming(currentS: Long, allTime: Long) {
                    ShortDramaLogger.logInfoMsg(
                        logTag,
                        "onTiming:currentS = $currentS,allTime = $allTime"
                    )
                    // The mask shows the remaining seconds. onCountdownEnd fires on every tick at
                    // or below zero, not just the first.
                    maskView.setCountdown(currentS)
                    if (currentS <= 0L) {
                        callback?.onCountdownEnd()
                    }
                }

                override fun onUnlockError(code: Int, reason: String?, isFromUser: Boolean) {
                    ShortDramaLogger.logErrorMsg(
                        logTag,
                        "onUnlockError:code =$code,reason = $reason,isFromUser = $isFromUser"
                    )
                    val privacyProvider =
                        ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                    // While privacy consent is still needed, every error code is dropped, with no
                    // button reset, toast or callback.
                    if (privacyProvider.needsPrivacyConsent()) {
                        return
                    }
                    // Not every code is an error. 1003 and 1051 go to callOnSucceed with their
                    // string. -102 resets silently, and -101 always shows a toast. 11003 and any
                    // other code show a toast only when the error came from the user.
                    when (code) {
                        -102 -> {
                            callOnError(false, null)
                        }

                        -101 -> {
                            val msg = ResourceResolver.instance.getString2(R.string.short_drama_no_more_ad)
                            callOnError(true, msg)
                        }

                        1003 -> {
                            val msg = ResourceResolver.instance.getString2(2131952698)
                            callOnSucceed(msg)
                        }

                        1051 -> {
                            val msg = ResourceResolver.instance.getString2(2131952699)
                            callOnSucceed(msg)
                        }

                        11003 -> {
                            val msg = ResourceResolver.instance.getString2(2131952700)
                            callOnError(isFromUser, msg)
                        }

                        else -> {
                            val msg = ResourceResolver.instance.getString2(2131952697)
                            callOnError(isFromUser, msg)
                        }
                    }
                }

                override fun onUnlockLoading(isFromUser: Boolean) {
                    ShortDramaLogger.logInfoMsg(logTag, "onUnlockLoading:isFromUser = $isFromUser")
                    // Only a user-triggered load switches the button to its loading text, but the
                    // callback hears every load.
                    if (isFromUser) {
                        maskView.updateButtonText(true)
                    }
                    callback?.onUnlockLoading(isFromUser)
                }

                override fun onUnlocked() {
                    ShortDramaLogger.logInfoMsg(logTag, "onUnlocked")
                    // Success with an empty message, so callOnSucceed shows no toast.
                    callOnSucceed("")
                }

                override fun onStopTiming() {
                    // Zeroes the countdown display without firing onCountdownEnd, unlike a zero
                    // tick in onTiming.
                    maskView.setCountdown(0)
                }
            })
        // Sent after the listener is registered. When isPrefetchHotAd is true, the user flag
        // passed is false.
        unlockHelper.requestAD(unlockUnitId, !isPrefetchHotAd, context)
    }

    /**
     * Attaches views, so it must run on the UI thread. The order is: mask attached, callback
     * notified, then the ad request. If an ad is already loading, startUnlock returns and the mask
     * stays up with no new request.
     */
    @UiThread
    fun showUnlock(
        episodeInfo: ShortDramaInfo?,
        sourceView: View,
        unlockInfo: UnlockInfo,
        maskPlaceHolderView: FrameLayout
    ) {
        showUnlockMask(
            episodeInfo,
            sourceView,
            unlockInfo,
            maskPlaceHolderView
        )
        callback?.onMaskShown()
        startUnlock(maskPlaceHolderView.context, episodeInfo, unlockInfo, true)
    }

    fun release() {
        // hideMask reaches the lazy maskView, so release builds the mask even if it was never
        // shown.
        hideMask()
        unlockHelper.release()
    }

    private fun hideMask() {
        maskView.detach(null)
    }

    private fun isAdLoading() = unlockHelper.isAdLoading(unlockUnitId)

    /**
     * Asks the mask's own shortcut state, which differs from the isAttached check used by
     * canShowUnlock.
     */
    fun isMaskShowing() = maskView.isShortcutShowing()

    companion object {
        const val logTag = "ShortDramaUnlockUtils"
    }
}
