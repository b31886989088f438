/*
 * Builds and shows a retention dialog on the short-drama detail screen in one of two modes: a
 * claim mode that offers gold already earned by watch time but not yet collected, and a waiting
 * mode that says how long remains until the next sub-task reward. showDialog first asks
 * buildDialogContent to inflate and fill the layout, and that step returns null when the data is
 * not worth showing, so no dialog appears. Exposure stats are sent while the content is built, and
 * each button or back-key handler closes the dialog and sends a click stat. The dialog field is
 * the one piece of shared state: it blocks a second show and is cleared on dismiss.
 */
package com.heytap.yoli.shortDrama.retention.ui

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.heytap.config.core.ShortDramaServerConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.EpiPosition
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.utils.StViewScaleUtils
import com.heytap.yoli.shortDrama.fragment.ShortDramaDetailFragment
import com.heytap.yoli.shortDrama.retention.constant.RetentionUIStyle
import com.heytap.yoli.shortDrama.retention.core.RetentionController
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.heytap.yoli.shortDrama.utils.buildPlayReportParams
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.EpiPositionProvider
import com.dalreren.perftest.FastClickChecker
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.RetentionDialogListener
import com.dalreren.perftest.pageParams
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.WelfareRetentionDialogBinding
import java.util.Locale

/**
 * retentionController supplies the task config (gold-to-cash ratio and the view-drama sub-task
 * list), while host is read only by the add-widget path, for its activity, fragment and page
 * params.
 */
class WelfareRetentionManager(
    private var retentionController: RetentionController,
    val host: ItemContext?
) {

    /**
     * Assigned only after a successful build, so a failed build keeps the previous binding;
     * reading it before the first successful showDialog throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: WelfareRetentionDialogBinding

    companion object {
        const val TAG = "RetentionController"
    }

    /**
     * Null while no dialog exists; set in showDialog and cleared by both dismissDialog and the
     * dismiss listener.
     */
    private var dialog: AlertDialog? = null

    /**
     * Returns false when a dialog is already showing or the content is invalid; otherwise it shows
     * the dialog, stores the current time as the retention time and returns true.
     */
    fun showDialog(
        layoutInflater: LayoutInflater,
        dramaInfo: ShortDramaInfo?,
        position: EpiPosition?,
        listener: RetentionDialogListener? = null,
        uiStyle: RetentionUIStyle
    ): Boolean {
        // Only a dialog that is actually showing blocks a new one; a created but hidden dialog
        // does not.
        if (dialog?.isShowing == true) return false

        val dialogBinding = buildDialogContent(
            layoutInflater = layoutInflater,
            dramaInfo = dramaInfo,
            position = position,
            listener = listener,
            uiStyle = uiStyle
        ) ?: return false

        binding = dialogBinding

        val dialogFactory = AlertDialogFactory.DialogParams().apply {
            setView(binding.root)
            // Non-cancelable, so the back key does not take the default cancel path; the key
            // listener handles back instead, so onCancel and the close stat still fire.
            setCancelable(false)
            setKeyListener { device, keyCode, event ->
                onKeyDismiss(
                    listener,
                    dramaInfo,
                    position,
                    uiStyle,
                    device,
                    keyCode,
                    event
                )
            }
        }.build()

        // Show and dismiss listeners are set before show() so that onShow reaches the caller's
        // listener.
        dialog = dialogFactory.createDialog(layoutInflater.context)
            ?.apply {
                setOnShowListener { onDialogShow(listener, it) }
                setOnDismissListener { onDialogDismiss(listener, it) }
                StViewScaleUtils.attachSharedScaleListenerWithFlag(
                    binding.confirmButton,
                    binding.confirmButton,
                    clickEnabled = false
                )
                StViewScaleUtils.attachSharedScaleListenerWithFlag(
                    binding.exitButton,
                    binding.exitButton,
                    clickEnabled = false
                )
                StViewScaleUtils.attachSharedScaleListenerWithFlag(
                    binding.addWidgetView,
                    binding.addWidgetView,
                    clickEnabled = false
                )
            }

        dialog?.show()
        // Done after show(), once the AlertDialog has installed its layout, so parentPanel can be
        // found; if it is absent the background is simply not changed.
        dialog?.window?.findViewById<View>(androidx.transition.R.id.parentPanel)
            ?.setBackgroundResource(R.drawable.bg_mw_dialog)
        dialog?.window?.setDimAmount(0.7f)

        ShortDramaLogger.logDebug(TAG) { "WelfareRetention show" }
        AppSpStore.setDetailRetentionTime(System.currentTimeMillis())
        return true
    }

    /**
     * The dismiss listener also clears the field and calls listener.onDismiss, so both paths end
     * with no dialog held.
     */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun isDialogShowing(): Boolean = dialog?.isShowing == true

    /**
     * Returns null when there is nothing to offer: no unclaimed gold, cash below 0.1, or no
     * remaining wait time or reward in waiting mode.
     */
    private fun buildDialogContent(
        layoutInflater: LayoutInflater,
        dramaInfo: ShortDramaInfo?,
        position: EpiPosition?,
        listener: RetentionDialogListener? = null,
        uiStyle: RetentionUIStyle
    ): WelfareRetentionDialogBinding? {
        val dialogBinding: WelfareRetentionDialogBinding =
            WelfareRetentionDialogBinding.inflate(layoutInflater)
        val meetClaimStyle = uiStyle.isMeetClaimStyle()
        // The exit button is wired in both modes; the captured style flag picks the popup detail
        // used in its stat.
        dialogBinding.exitButton.setOnClickListener { onExitClick(listener, dramaInfo, position, meetClaimStyle) }
        dialogBinding.closeButton.setOnClickListener { onCloseClick() }
        if (meetClaimStyle) {
            // 待领取
            dialogBinding.confirmButton.text = ResourceResolver.getString(R.string.mw_retention_collect)
            dialogBinding.confirmButton.setOnClickListener { onCollectClick(dramaInfo, position) }
            dialogBinding.exitButton.text = ResourceResolver.getString(R.string.mw_retention_exit)

            val unclaimedGolds = countUnclaimedGolds()

            // Zero or negative unclaimed gold means there is nothing to collect, so no dialog is
            // built.
            if (unclaimedGolds <= 0) {
                ShortDramaLogger.logWarnMsg(
                    TAG,
                    "buildDialogContent unclaimed golds not valid:$unclaimedGolds "
                )
                return null
            } else {
                // V1 shows the raw gold count with the unit hidden; V2 converts the gold to cash.
                if (uiStyle == RetentionUIStyle.WELFARE_MEET_CLAIM_V1) {
                    dialogBinding.titleView.text =
                        ResourceResolver.getString(R.string.mw_retention_to_receive)
                    dialogBinding.rewardNumView.text = unclaimedGolds.toString()
                    dialogBinding.rewardUnitView.visibility = View.GONE
                } else if (uiStyle == RetentionUIStyle.WELFARE_MEET_CLAIM_V2) {
                    // 金币换算为现金，比例无效时使用默认比例
                    dialogBinding.titleView.text =
                        ResourceResolver.getString(R.string.mw_retention_v_to_receive)
                    val ratio = retentionController.getTaskConfig()?.goldCashExchangeRatio
                    // A missing or non-positive ratio falls back to 35000; for example, 70000 gold
                    // gives 2.0 and 3000 gold gives about 0.086, which the next check rejects.
                    val cash = unclaimedGolds.toFloat() / (ratio?.takeIf { it > 0 } ?: 35000)
                    if (cash < 0.1) {
                        ShortDramaLogger.logWarnMsg(
                            TAG,
                            "buildDialogContent cash < 0.1 not show"
                        )
                        return null
                    }
                    // Formatted with the default locale, so a comma-decimal locale prints "2,0"
                    // rather than "2.0".
                    dialogBinding.rewardNumView.text = String.format(Locale.getDefault(), "%.1f", cash)
                    dialogBinding.rewardUnitView.visibility = View.VISIBLE
                }
            }
            reportExpose(dramaInfo, position, true)
        } else {
            // 待观看
            if (uiStyle == RetentionUIStyle.WELFARE_WAITING_CLAIM_V2 && ShortDramaServerConfigManager.isDeskCardEnabled()) {
                dialogBinding.dividerLine.visibility = View.VISIBLE
                dialogBinding.addWidgetView.visibility = View.VISIBLE
                dialogBinding.addWidgetView.setOnClickListener { onAddWidgetClick(dramaInfo) }
            } else {
                dialogBinding.dividerLine.visibility = View.GONE
                dialogBinding.addWidgetView.visibility = View.GONE
            }

            dialogBinding.confirmButton.text =
                ResourceResolver.getString(R.string.mw_retention_other)
            dialogBinding.confirmButton.setOnClickListener {
                onContinueClick(dramaInfo, position)
            }
            dialogBinding.exitButton.text = ResourceResolver.getString(R.string.mw_retention_exit)

            val playReportHelper = ShortDramaWelfareManager.sharedInstance
            val playTime = playReportHelper.playTimeSeconds
            val subTask = playReportHelper.getCurrentSubTask()
            // A missing sub-task gives 0 minus playTime, which is never positive; with a condition
            // of 300 and 180 seconds played, 120 seconds remain.
            val remainderSeconds = (subTask?.condition?.toLong() ?: 0L) - playTime
            val rewardStr = subTask?.reward?.toString()
            if (remainderSeconds <= 0 || rewardStr.isNullOrEmpty()) {
                ShortDramaLogger.logWarnMsg(
                    TAG,
                    "buildDialogContent data not valid remainderSeconds = $remainderSeconds rewardStr = $rewardStr"
                )
                return null
            }
            // Whole minutes are truncated, so 119 seconds shows as 1 minute; anything under 60 is
            // shown in seconds.
            val title = if (remainderSeconds >= 60) {
                ResourceResolver.getFormattedString(R.string.mw_retention_wait_minute, remainderSeconds / 60)
            } else {
                ResourceResolver.getFormattedString(R.string.mw_retention_wait_second, remainderSeconds)
            }
            dialogBinding.titleView.text = title
            dialogBinding.rewardNumView.text = rewardStr
            reportExpose(dramaInfo, position, false)
        }

        return dialogBinding
    }

    private fun onDialogShow(listener: RetentionDialogListener?, dialog: DialogInterface?) {
        listener?.onShow()
    }

    /**
     * Clearing the field here makes isDialogShowing false and lets the next showDialog through.
     */
    private fun onDialogDismiss(listener: RetentionDialogListener?, dialog: DialogInterface?) {
        listener?.onDismiss()
        this.dialog = null
    }

    /**
     * Back dismisses the dialog, calls onCancel and sends the close stat for the style's mode,
     * then returns true to consume the key; every other key returns false so default handling goes
     * on.
     */
    private fun onKeyDismiss(
        listener: RetentionDialogListener?,
        dramaInfo: ShortDramaInfo?,
        position: EpiPosition?,
        uiStyle: RetentionUIStyle,
        device: DialogInterface,
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            device.dismiss()
            listener?.onCancel()
            reportClick(dramaInfo, position, "task_retain_popup_close_click", uiStyle.isMeetClaimStyle())
            return true
        }
        return false
    }

    /**
     * Close only dismisses: no onCancel callback and no stat, unlike exit and back.
     */
    private fun onCloseClick() {
        dismissDialog()
    }

    /**
     * Continue dismisses and reports in the waiting-popup form, without notifying the listener.
     */
    private fun onContinueClick(dramaInfo: ShortDramaInfo?, position: EpiPosition?) {
        dismissDialog()
        ShortDramaLogger.logDebug(TAG) { "WatchOther" }
        reportClick(dramaInfo, position, "task_retain_popup_continue_click", false)
    }

    /**
     * Same effects as the back key, but the mode flag comes from the style captured when the
     * content was built.
     */
    private fun onExitClick(listener: RetentionDialogListener?, dramaInfo: ShortDramaInfo?, position: EpiPosition?, isMeetClaimStyle: Boolean) {
        dismissDialog()
        listener?.onCancel()
        reportClick(dramaInfo, position, "task_retain_popup_close_click", isMeetClaimStyle)
    }

    /**
     * Dismisses, starts task completion through the welfare page, then reports the collect click
     * in claim-popup form.
     */
    private fun onCollectClick(dramaInfo: ShortDramaInfo?, position: EpiPosition?) {
        dismissDialog()
        completeViewDramaTask()
        reportClick(dramaInfo, position, "task_retain_popup_collect", true)
    }

    /**
     * Needs a host with an activity, and fast repeated taps are ignored; nothing happens until
     * privacy consent is granted, and if consent is refused the dialog stays open.
     */
    private fun onAddWidgetClick(dramaInfo: ShortDramaInfo?) {
        if (FastClickChecker.isFastDoubleClick()) return
        val currentHost = host ?: return
        val hostActivity = currentHost.activity ?: return
        ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
            .requestPrivacyConsent(hostActivity) { isPrivacyConsent ->
                if (isPrivacyConsent) {
                    dismissDialog()

                    (currentHost.fragment as? ShortDramaDetailFragment)?.updateUnlockState(11)
                    // The stat uses the fragment's current episode and the host's page params and
                    // source tag, unlike reportClick, which uses the current page data and
                    // "inner_flow".
                    val epPosition = (currentHost.fragment as? EpiPositionProvider)?.getCurrentEpiPosition()

                    val moduleParams = ModuleParams(
                        to = "popup",
                        toDetail = "task_watch_popup",
                    )
                    val widgetParams = dramaInfo?.buildPlayReportParams(
                        epPosition,
                        PageSourceReporter.getSourceTag(currentHost),
                    )

                    StatReporter2.reportPopClickSimple(
                        pageParams = currentHost.pageParams,
                        moduleParams = moduleParams,
                        widgetParams = widgetParams,
                        widgetId = "task_retain_popup_add_desktop",
                    )
                }
            }
    }

    /**
     * 统计已达到观看时长但尚未领取的金币数
     */
    private fun countUnclaimedGolds(): Int {
        // Walks the sub-tasks in list order and sums the rewards of reached but incomplete ones;
        // with conditions 60, 180 and 600, rewards 10, 20 and 50, the first done and 200 seconds
        // played, the result is 20.
        val playTime: Long = ShortDramaWelfareManager.sharedInstance.playTimeSeconds
        val subTaskList = retentionController.getTaskConfig()?.viewDramaTask?.subTaskList
        var gold = 0

        subTaskList?.forEach {
            val condition = it.condition
            // The first sub-task whose condition is above playTime ends the walk, which relies on
            // the list being in ascending order of condition; return inside the inline forEach
            // leaves the whole function.
            if (condition > playTime) {
                return gold
            } else if (!it.isComplete()) {
                gold += it.reward
            }
        }

        return gold
    }

    /**
     * Only the two MEET_CLAIM styles count as claim mode; every other style builds the waiting
     * content.
     */
    private fun RetentionUIStyle.isMeetClaimStyle(): Boolean {
        return this == RetentionUIStyle.WELFARE_MEET_CLAIM_V1 || this == RetentionUIStyle.WELFARE_MEET_CLAIM_V2
    }

    /**
     * Opens the welfare page on the top activity with a JS callback that completes the view-drama
     * task; without a top activity nothing happens.
     */
    private fun completeViewDramaTask() {
        val appService = ProviderRegistry.getProvider(IAppService::class.java)
        appService.getTopFragmentActivity()?.let { activity ->
            ShortDramaWelfareManager.sharedInstance.openPage(
                activity,
                showLoadingBar = false,
                jsCallback = "welfareCompleteTask('viewDrama')",
            )
        }
    }

    /**
     * The mode flag selects task_receive_popup or task_watch_popup as the detail, and widget
     * params are built only when drama info is present.
     */
    private fun reportClick(dramaInfo: ShortDramaInfo?, position: EpiPosition?, widgetId: String, isMeetClaimStyle: Boolean) {
        StatReporter2.reportPopClickSimple(
            pageParams = PageDataProvider.currentPageData?.pageParams,
            moduleParams = ModuleParams(
                to = "popup",
                toDetail = if (isMeetClaimStyle) "task_receive_popup" else "task_watch_popup",
            ),
            widgetParams = dramaInfo?.buildPlayReportParams(
                position,
                "inner_flow"
            ),
            widgetId = widgetId
        )
    }

    /**
     * Uses the same module params as reportClick but sends a show event with no widget id.
     */
    private fun reportExpose(dramaInfo: ShortDramaInfo?, position: EpiPosition?, isMeetClaimStyle: Boolean) {
        StatReporter2.reportPopShowSimple(
            pageParams = PageDataProvider.currentPageData?.pageParams,
            moduleParams = ModuleParams(
                to = "popup",
                toDetail = if (isMeetClaimStyle) "task_receive_popup" else "task_watch_popup"
            ),
            widgetParams = dramaInfo?.buildPlayReportParams(
                position,
                "inner_flow"
            )
        )
    }
}
