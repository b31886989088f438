/*
 * Shows the episode-unlock mask for a short-drama item by driving a ShortDramaUnlockUtils, and
 * installs a fresh ContinueUnlockPrompt as its callback on each show. UnlockParams works out which
 * episodes to unlock: it skips missed episodes and caps the count with server config. The prompt
 * reports popup and toast statistics for unlock events. After a success it asks the fragment's
 * ResultCallback to sync the record, and only a successful sync calls UnlockCallback.onUnlock.
 * When a step counter reaches exactly 3 (a confirmation adds 1 and onUnlockDone adds 2) and
 * unlocked episodes remain, a snackbar offers to continue unlocking from end + 1.
 */
package com.heytap.yoli.shortDrama.utils

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.Keep
import com.coui.appcompat.snackbar.COUISnackBar
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.core.ShortDramaServerConfigManager
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.RecordSyncListener
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ResultCallback
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.StateListener
import com.dalreren.perftest.UnlockListener
import com.dalreren.perftest.UnlockRecord
import com.dalreren.perftest.getPageParams

class DetailViewUnlockHelper(private val itemContext: ItemContext) {

    /**
     * Shared with ContinueUnlockPrompt through helper.unlockUtils, both for the mask state and for
     * restarting an unlock.
     */
    private val unlockUtils = ShortDramaUnlockUtils(itemContext)

    /**
     * Reads end through its getter on each call, so after continueUnlock the info reflects the new
     * start and the continue count.
     */
    private fun buildUnlockInfo(unlockParams: UnlockParams): UnlockInfo {
        return UnlockInfo(
            unlockParams.start,
            unlockParams.end,
            unlockParams.unlockCoverUrl,
            itemContext["deeplink_url"] as? String
        )
    }

    /**
     * 展示解锁相关的view
     */
    fun showUnlock(
        info: ShortDramaInfo?,
        unlockParams: UnlockParams,
        coverView: View,
        flMaskContainer: FrameLayout,
        unlockResult: UnlockCallback
    ) {
        // Dismisses the previous prompt's snackbar before the prompt is replaced, so a stale
        // continue offer cannot restart unlocking with the old params.
        unlockUtils.callback.let {
            if (it is UnlockPromptBase) {
                it.dismissSnackBar()
            }
        }
        // Each show gets a new prompt, so the step counter and snackbar reference start empty.
        unlockUtils.callback = ContinueUnlockPrompt(info, unlockParams, unlockResult, this, coverView, itemContext)
        unlockUtils.showUnlock(
            info,
            coverView,
            buildUnlockInfo(unlockParams),
            flMaskContainer,
        )
    }

    /**
     * 直接开始解锁流程
     */
    private fun startUnlock(context: Context, info: ShortDramaInfo?, unlockInfo: UnlockInfo) {
        // Called only from ContinueUnlockPrompt.onContinueUnlock, when the user taps the continue
        // action.
        unlockUtils.startUnlock(context, info, unlockInfo, false)
    }

    /**
     * 是否可以展示解锁弹窗
     */
    fun canShowUnlock(): Boolean {
        return unlockUtils.canShowUnlock()
    }

    fun release() {
        unlockUtils.release()
    }

    /**
     * Lets the host close a pending continue offer, for example when the page changes.
     */
    fun dismissSnackBar() {
        unlockUtils.callback.let {
            if (it is UnlockPromptBase) {
                it.dismissSnackBar()
            }
        }
    }

    /**
     * 解锁回调的数据集合，由外部传入
     * start：单钱集unlock流程的开始集，由外部传入
     * end：单钱集unlock流程的最后一集，可以取到adUnlockCount个集数之间没有被miss的集数的最后一集，
     * 没有剧集的话，就是开始集
     * total: 剧集的总数
     * unlockCoverUrl：unlock封面
     *
     */

    @Keep
    data class UnlockParams (
        var shortDramaEpisodeList: List<ShortDramaEpisode>,
        var start: Int,
        val total: Int,
        val unlockCoverUrl: String,
        var isContinue: Boolean = false
    ) {
        /**
         * Starts at the list position whose index equals start and collects unmissed episodes
         * until unlockMax are gathered. Example: indices 1..10, start 3, episode 4 missed, limit 3
         * gives 3, 5, 6, so end is 6. Because the limit is checked after the first item, a limit
         * of 0 or less stops the loop after one episode.
         */
        val end: Int
            get() {
                val countLimit = unlockMax
                val startIndex =
                    shortDramaEpisodeList.indexOfFirst { it.index == start }
                val list = shortDramaEpisodeList
                val tempList = mutableListOf<ShortDramaEpisode>()
                if (startIndex >= 0) {
                    var count = 0
                    for (i in startIndex..list.lastIndex) {
                        val item = list[i]
                        if (!item.isMiss()) {
                            tempList.add(item)
                            count++
                        }
                        if (count >= countLimit) {
                            break
                        }
                    }
                }
                if (tempList.isEmpty()) {
                    // If start is not in the list or nothing after it is unmissed, falls back to
                    // start itself.
                    return start
                }
                return tempList.last().index
            }

        /**
         * In continue mode this uses the continue count; otherwise it uses adUnlockCount. Both go
         * through handleValidCount.
         */
        val unlockMax: Int
            get() {
                return if (isContinue) {
                    continueUnlockCount
                } else {
                    handleValidCount(ShortDramaServerConfigManager.adUnlockCount)
                }
            }

        val continueUnlockCount: Int
            get() {
                return handleValidCount(ShortDramaServerConfigManager.continueAdUnlockCount)
            }

        /**
         * True when no unmissed episode has an index beyond end, which means no further continue
         * offer is needed.
         */
        val isEnd: Boolean
            get() {
                val endIndex = end
                return shortDramaEpisodeList.none { it.index > endIndex && !it.isMiss() }
            }

        /**
         * Caps the configured count at the episodes left from start to total. Example: total 20,
         * start 18 allows 3, so a config of 5 yields 3.
         */
        private fun handleValidCount(unlockCount: Int): Int {
            val maxUnlockCount = total - start + 1
            return if (unlockCount > maxUnlockCount) {
                maxUnlockCount
            } else {
                unlockCount
            }
        }

        /**
         * Mutating start and switching to continue mode changes end, unlockMax and isEnd for every
         * later read.
         */
        fun continueUnlock(start: Int) {
            this.start = start
            isContinue = true
        }

        /**
         * Leaves out the episode list and the derived end, so logging does not run the end
         * computation.
         */
        override fun toString(): String {
            return "UnlockParams(start=$start, total=$total, unlockCoverUrl='$unlockCoverUrl', isContinue=$isContinue)"
        }
    }

    /**
     * 解锁弹窗状态回调
     */
    interface UnlockCallback {
        /**
         * 解锁操作回调
         */
        fun onUnlock(start: Int, end: Int, isContinue: Boolean)

        /**
         * 提示回调
         */
        fun onUnlockMessage(message: String?)
    }

    class ContinueUnlockPrompt(
        private val info: ShortDramaInfo?,
        private val params: UnlockParams,
        unlockCallback: UnlockCallback,
        private val helper: DetailViewUnlockHelper,
        private val coverView: View,
        itemContext: ItemContext
    ) : UnlockPromptBase(info, itemContext, params, unlockCallback) {
        /**
         * Updates the shared params first, so the UnlockInfo built next carries the new start and
         * the continue-mode end.
         */
        override fun onContinueUnlock(start: Int) {
            params.continueUnlock(start)
            helper.startUnlock(coverView.context, info, helper.buildUnlockInfo(params))
        }

        override fun isMaskShowing(): Boolean {
            return helper.unlockUtils.isMaskShowing()
        }
    }

    abstract class UnlockPromptBase(
        private val shortDramaInfo: ShortDramaInfo?,
        private val itemContext: ItemContext,
        private val unlockParams: UnlockParams,
        private val unlockCallback: UnlockCallback,
    ) : UnlockListener {

        companion object {
            private const val TAG = "DetailViewUnlockHelper"
            private const val STEP_0 = 0
            private const val STEP_1 = 1
            private const val STEP_2 = 2
            private const val STEP_3 = 3
        }

        private var snackBar: COUISnackBar? = null
        private var unlockCounter = 0

        /**
         * Only an exact total of 3 triggers the offer. Either way the counter then returns to 0.
         */
        private fun checkContinueUnlock(step: Int) {
            unlockCounter += step
            Logger2.log(TAG, "checkContinueUnlock value is $unlockCounter")
            if (unlockCounter == STEP_3) {
                // 检测完成归零
                if (unlockParams.isEnd) {
                    Logger2.log(TAG, "is end, can't continue")
                } else {
                    showContinueToast(unlockParams)
                }
                unlockCounter = 0
            }
        }

        private fun showContinueToast(params: UnlockParams) {
            // Computed when the snackbar is built and captured by the click lambda, so a later
            // change to params does not move the continue start.
            val start = params.end + 1
            val unlockMax = params.unlockMax
            // The first value is the count for the current mode, and the second is the count a
            // continue would unlock.
            val message =
                String.format(
                    ResourceResolver.getString(R.string.short_drama_ep_continue_tips),
                    unlockMax,
                    params.continueUnlockCount
                )
            // The toast show time from config is multiplied by 1000, which treats it as seconds
            // and passes milliseconds.
            showSnackBar(
                message,
                1000 * ShortDramaServerConfigManager.getToastShowTime(),
                ResourceResolver.getString(R.string.short_drama_ep_continue_click)
            ) {
                onContinueUnlock(start)
                reportContinueClick()
            }
        }

        private fun reportContinueClick() {
            // Skips the report when there is no drama info, because play report params come from
            // it.
            val info = shortDramaInfo ?: return
            val stateListener =
                itemContext.fragment as? StateListener
            val epiPosition = stateListener?.getEpiPosition()
            val params = info.toPlayReportParams(
                epiPosition,
                PageSourceReporter.getPageSource(itemContext)
            )
            StatReporter2.reportPopClick(
                getPageParams(itemContext),
                ModuleParams(moduleType = "toast", moduleName = "ad_continue_unlock"),
                params,
                "continueUnlock"
            )
        }

        private fun reportContinueShow() {
            val info = shortDramaInfo ?: return
            val epiPosition = currentEpiPosition()
            val params = info.toPlayReportParams(
                epiPosition,
                PageSourceReporter.getPageSource(itemContext)
            )
            StatReporter2.reportPopShow(
                getPageParams(itemContext),
                ModuleParams(moduleType = "toast", moduleName = "ad_continue_unlock"),
                params
            )
        }

        private fun onUnlockConfirmed() {
            unlockCallback.onUnlock(unlockParams.start, unlockParams.end, unlockParams.isContinue)
            checkContinueUnlock(STEP_1)
        }

        private fun showSnackBar(
            message: String,
            duration: Int,
            action: String?,
            listener: View.OnClickListener
        ) {
            // Without a recycler view there is nowhere to anchor the snackbar, so nothing is shown
            // or reported.
            val rootView = itemContext.recyclerView ?: return
            val context = itemContext.context
            // Only one snackbar is kept; a new offer replaces any previous one.
            snackBar?.dismiss()
            snackBar = COUISnackBar.make(context, rootView, message, duration)
                ?.apply {
                    setOnAction(action) { v: View? -> listener.onClick(v) }
                }

            // 按钮字体颜色
            snackBar?.getActionView()
                ?.setTextColor(ResourceResolver.getColor(R.color.white))
            snackBar?.show()
            reportContinueShow()
        }

        /**
         * Unlike the continue reports, this still reports when the drama info is null, passing
         * null params.
         */
        override fun onUnlockPopupClick() {
            val params =
                shortDramaInfo?.toPlayReportParams(
                    currentEpiPosition(), PageSourceReporter.getPageSource(
                        itemContext
                    )
                )
            StatReporter2.reportPopClick(
                getPageParams(itemContext),
                ModuleParams(moduleType = "popup", moduleName = "ep_unlock_popup"),
                params,
                "watch_ad_unlock"
            )
        }

        override fun onMessage(message: String?) {
            super.onMessage(message)
            unlockCallback.onUnlockMessage(message)
        }

        /**
         * The done event contributes 2, so with one confirmed sync the total reaches 3.
         */
        override fun onUnlockDone() {
            super.onUnlockDone()
            checkContinueUnlock(STEP_2)
        }

        /**
         * The SDK success path and onUnlockSuccess both end in recordUnlock, so either one starts
         * a record sync.
         */
        override fun onSdkUnlockSuccess(record: UnlockRecord?) {
            Logger2.log(TAG, "sdk unlock succeed:$unlockParams")
            recordUnlock(record)
        }

        override fun onUnlockPopupShow() {
            val params =
                shortDramaInfo?.toPlayReportParams(
                    currentEpiPosition(),
                    PageSourceReporter.getPageSource(itemContext)
                )
            StatReporter2.reportPopShow(
                getPageParams(itemContext),
                ModuleParams(moduleType = "popup", moduleName = "ep_unlock_popup"),
                params
            )
        }

        override fun onUnlockSuccess(record: UnlockRecord?) {
            super.onUnlockSuccess(record)
            recordUnlock(record)
        }

        /**
         * Any loading change resets progress, so steps from an earlier attempt do not add to a new
         * one.
         */
        override fun onUnlockLoading(isLoading: Boolean) {
            unlockCounter = 0
        }

        private fun currentEpiPosition() = (itemContext.fragment as? StateListener)?.getEpiPosition()

        /**
         * Begins the record and hands the fragment the current range. The record may be null and
         * is passed through anyway.
         */
        private fun recordUnlock(record: UnlockRecord?) {
            record?.begin()
            (itemContext.fragment as? ResultCallback)?.onResult(
                unlockParams.start, unlockParams.end, RecordSyncCallback(record, this)
            )
        }

        abstract fun onContinueUnlock(start: Int)

        /**
         * 是否展示解锁界面
         */
        abstract fun isMaskShowing(): Boolean


        fun dismissSnackBar() {
            snackBar?.dismiss()
        }

        /**
         * 解锁记录同步结果回调
         */
        class RecordSyncCallback(
            private val record: UnlockRecord?, private val prompt: UnlockPromptBase
        ) : RecordSyncListener {
            /**
             * Finishes and resets the record, then confirms the unlock. That notifies
             * UnlockCallback and adds step 1.
             */
            override fun onSyncSuccess() {
                Logger2.log(TAG, "unlock record syn succeed")
                record?.finish()

                // 重置
                record?.reset()

                prompt.onUnlockConfirmed()
            }

            /**
             * A failed sync never confirms, so onUnlock is not called and the counter gets no step
             * 1. The user is told only in continue mode and only when a record exists.
             */
            override fun onSyncFailed() {
                Logger2.log(TAG, "unlock record syn failed")
                record?.finish()
                record?.fail()
                // 如果是连续解锁，需要告知失败
                if (record != null && prompt.unlockParams.isContinue) {
                    ToastEx.makeText(
                        ConfigProvider.instance.context,
                        R.string.unlock_ad_sync_failed_tips, Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
