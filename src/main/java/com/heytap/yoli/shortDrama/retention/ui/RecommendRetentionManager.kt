/*
 * Builds and shows a bottom-anchored retention dialog with continue, exit and more-drama buttons
 * and three recommended drama items taken from RetentionController. showRetentionDialog inflates
 * the panel binding, wires the button handlers and stores the binding. It then fills the item
 * views through bindDrawerItems, builds the dialog, keeps it in the dialog field and shows it. The
 * binding and dialog fields are shared state: bindDrawerItems reads binding, so binding must be
 * assigned first. The dismiss and showing checks act on the dialog created last. Stat reports from
 * this class all use the same popup module parameters.
 */
package com.heytap.yoli.shortDrama.retention.ui

import android.app.Activity
import android.content.DialogInterface
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.EpiPosition
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.drawer.DrawerItemInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.shortDrama.bean.GoDetailParams
import com.heytap.yoli.shortDrama.retention.core.RetentionController
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.heytap.yoli.shortDrama.utils.toWidgetParams
import com.dalreren.perftest.AlertDialogFactory
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.RetentionDialogListener
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.applyModuleParams
import com.dalreren.perftest.applyOptionalShortDrama
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.RetentionPanelDialogBinding
import com.melvalor.drama.provider.IHomeModuleProvider

/**
 * 大弹窗管理类（刷剧兜底内容）
 *
 * 通过 [RetentionController] 获取推荐内容。
 */
class RecommendRetentionManager(private var retentionController: RetentionController,
                                val statProvider: ItemContext?) {
    /**
     * Null until the first show, and kept after dismissal, so showing checks read isShowing rather
     * than testing for null.
     */
    private var dialog: AlertDialog? = null
    /**
     * Assigned in showRetentionDialog just before bindDrawerItems reads it; reading it before the
     * first show throws.
     */
    private lateinit var binding: RetentionPanelDialogBinding

    /**
     * 上报 item 列表中某个 item 的点击埋点。
     */
    private fun reportVideoCard(info: ShortDramaInfo?, listIndex: Int) {
        // When statProvider is null, no click is reported.
        statProvider?.let { provider ->
            val pageContext = PageContext.fromItemContext(provider)
            val customParams = pageContext.applyOptionalShortDrama(listIndex, info)
                .applyModuleParams(createModuleParams())
            customParams.reportClick("videoCard")
        }
    }

    private fun resetBingeWatchAndReport(info: ShortDramaInfo?, listIndex: Int) {
        statProvider?.let { provider ->
            info?.bingeWatchStatus = "-1".toInt()
            val pageContext = PageContext.fromItemContext(provider)
            val customParams = pageContext.applyOptionalShortDrama(listIndex, info)
                .applyModuleParams(createModuleParams())
            // Reports an exposure, not a click, once for each item bound.
            customParams.reportExpose()
        }
    }

    /**
     * dp_retain_popup_continue_click
     *
     * dp_retain_popup_more_click
     *
     * dp_retain_popup_close_click
     */
    private fun reportRetentionAction(epiItem: ShortDramaInfo?, epiPosition: EpiPosition?, eventId: String) {
        // A null epiItem gives null widget params, and the report is still sent with widMap set to
        // null.
        val widgetParams = epiItem?.let { drama ->
            drama.toWidgetParams(epiPosition = epiPosition, areaName = "inner_flow")
        }
        // eventIdOverride selects which of the continue, more or close click events this report
        // becomes.
        StatReporter2.reportWidgetCreate(
            pageData = PageDataProvider.currentPageData()?.pageParams,
            moduleParams = createModuleParams(),
            widMap = widgetParams,
            eventIdOverride = eventId
        )
    }

    /**
     * dp_retain_popup: 弹窗展示上报
     */
    private fun reportRetentionShow(epiItem: ShortDramaInfo?, epiPosition: EpiPosition?) {
        StatReporter2.reportPopShow(
            params = PageDataProvider.currentPageData()?.pageParams,
            moduleParams = createModuleParams(),
            widgetParams = epiItem?.toWidgetParams(epiPosition = epiPosition, areaName = "inner_flow"),
        )
    }

    /**
     * 绑定 3 个推荐 drawer item 到 binding 视图。
     * 从 controller 获取内容数据。
     */
    private fun bindDrawerItems() {
        val binding = binding
        val itemViews = arrayListOf(
            binding.viewItem1, binding.viewItem2, binding.viewItem3
        )
        // A null list binds nothing, so the item views keep their layout defaults.
        val recommendContents = retentionController.getRecommendContents() ?: return

        // Binding is all or nothing: with 2 contents no item is bound or exposed, and with 5 only
        // indexes 0 to 2 are used.
        if (recommendContents.size < ITEM_COUNT) {
            return
        }
        val displayItems = recommendContents.subList(0, ITEM_COUNT)
        displayItems.forEachIndexed { index, itemInfo ->
            itemViews[index].setDrawerItem(itemInfo)
            // The listener captures this item and its index, so a click reports the position 0, 1
            // or 2 it was shown at.
            itemViews[index].setOnClickListener { view ->
                openDrawerItemDetail(itemInfo, index, view)
            }
            resetBingeWatchAndReport(itemInfo.drama, index)
        }
    }

    /**
     * 点击推荐 item 跳详情。
     */
    private fun openDrawerItemDetail(drawerItemInfo: DrawerItemInfo, listIndex: Int, view: View) {
        // An item without a drama ignores the click, with no navigation and no report.
        val drama = drawerItemInfo.drama ?: return

        // 跳转详情
        ShortDramaManager.instance.openDetail(
            GoDetailParams(drama = drama, sModuleParams = createModuleParams())
        )

        reportVideoCard(drama, listIndex)
    }

    /**
     * 「继续观看」按钮 - 关闭弹窗。
     *
     * 上报: dp_retain_popup_continue_click
     */
    private fun onContinueWatchClick(epiItem: ShortDramaInfo?, epiPosition: EpiPosition?, view: View) {
        // Only closes the dialog; unlike exit, the listener gets no onCancel.
        dismissRetentionDialog()
        ShortDramaLogger.e(TAG) { "retentionDialog ContinueWatch" }
        reportRetentionAction(epiItem, epiPosition, "dp_retain_popup_continue_click")
    }

    /**
     * 「退出」按钮 - 关闭弹窗，并回调 onCancel。
     *
     * 上报: dp_retain_popup_close_click
     */
    private fun onExitWatchClick(retentionListener: RetentionDialogListener?, epiItem: ShortDramaInfo?, epiPosition: EpiPosition?, view: View) {
        ShortDramaLogger.e(TAG) { "retentionDialog ExitWatch" }
        // Exit dismisses and also tells the listener onCancel, then reports the close event.
        dismissRetentionDialog()
        retentionListener?.onCancel()

        reportRetentionAction(epiItem, epiPosition, "dp_retain_popup_close_click")
    }

    /**
     * 「更多戏剧」按钮 - 跳到 Theater Tab
     *
     * 上报: dp_retain_popup_more_click
     */
    private fun onMoreClick(panelBinding: RetentionPanelDialogBinding, epiItem: ShortDramaInfo?, epiPosition: EpiPosition?, view: View) {
        ShortDramaLogger.e(TAG) { "click more" }
        dismissRetentionDialog()

        // 关闭当前页面
        val activity = panelBinding.root.context as? Activity
        activity?.finish()

        navigateToTheaterTab()
        reportRetentionAction(epiItem, epiPosition, "dp_retain_popup_more_click")
    }

    /**
     * Returns true for the back key, so the dialog's default key handling does not run; any other
     * key returns false and is left to the dialog.
     */
    private fun onBackKeyDismiss(retentionListener: RetentionDialogListener?, epiItem: ShortDramaInfo?, epiPosition: EpiPosition?, dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // 点击了 Back 键
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back dismisses, notifies onCancel and reports the same close event as the exit
            // button.
            dialogInterface.dismiss()
            retentionListener?.onCancel()
            reportRetentionAction(epiItem, epiPosition, "dp_retain_popup_close_click")
            true
        } else {
            false
        }
    }

    /**
     * 弹窗的埋点模块参数
     */
    private fun createModuleParams() = ModuleParams(
        cardName = "popup",
        areaName = "dp_retain_popup",
    )

    /**
     * 显示挽留弹窗
     * @param layoutInflater LayoutInflater
     */
    fun showRetentionDialog(
        layoutInflater: LayoutInflater,
        epiItem: ShortDramaInfo?,
        epiPosition: EpiPosition?,
        retentionListener: RetentionDialogListener? = null,
    ) {

        // A call while the dialog is showing returns at once, without inflating a new binding or
        // sending another show report.
        if (dialog?.isShowing == true) return
        val panelBinding = RetentionPanelDialogBinding.inflate(layoutInflater)

        // 配置点击事件
        panelBinding.retentionDialogContinueWatch.setOnClickListener { v -> onContinueWatchClick(epiItem, epiPosition, v) }
        panelBinding.retentionDialogExitWatch.setOnClickListener { v ->
            onExitWatchClick(retentionListener, epiItem, epiPosition, v)
        }

        // 更多戏剧按钮
        panelBinding.root.findViewById<View?>(R.id.dialog_retention_more_drama)?.apply {
            setOnClickListener { v ->
                onMoreClick(panelBinding, epiItem, epiPosition, v)
            }
        }
        // Must come before bindDrawerItems, which reads this field.
        binding = panelBinding

        bindDrawerItems()

        // 构建 AlertDialog 弹窗
        val dialog = AlertDialogFactory.DialogParams().apply {
            this.setView(binding.getRoot())
            this.setTheme(R.style.AlertDialog_AppCompat_Dark)
            // An outside touch goes through none of this class's click or key handlers, so no
            // close click event is reported for it.
            this.setCanceledOnTouchOutside(true) // 允许点击外部区域关闭
            this.setWindowGravity(Gravity.BOTTOM)
            this.setKeyListener { dialogInterface, keyCode, event ->
                onBackKeyDismiss(
                    retentionListener,
                    epiItem,
                    epiPosition,
                    dialogInterface,
                    keyCode,
                    event
                )
            }
        }.build()

        // A null result leaves the dialog field null, and the safe call skips show.
        val dialogImp = dialog.createDialog(layoutInflater.context)
        dialogImp?.setOnShowListener { onDialogShown(retentionListener, it) }
        dialogImp?.setOnDismissListener { onDialogDismissed(retentionListener, it) }
        this.dialog = dialogImp

        this.dialog?.show()
        ShortDramaLogger.e(TAG) { "retentionDialog show" }
        // Stores the current time in AppSpStore as the last time a retention dialog was shown.
        AppSpStore.setDetailRetentionTime(System.currentTimeMillis())

        reportRetentionShow(epiItem, epiPosition)
    }

    /**
     * Forwards to onShow when the dialog window is shown.
     */
    private fun onDialogShown(retentionListener: RetentionDialogListener?, dialog: DialogInterface) {
        retentionListener?.onShow()
    }

    /**
     * Fires on every dismissal path, so the listener gets onDismiss after continue, exit, more or
     * back.
     */
    private fun onDialogDismissed(retentionListener: RetentionDialogListener?, dialog: DialogInterface) {
        retentionListener?.onDismiss()

    }

    /**
     * 是否打开了弹窗
     */
    fun isRetentionDialogShowing(): Boolean = dialog?.isShowing == true

    /**
     * 关闭挽留弹窗
     */
    fun dismissRetentionDialog() {
        // Does nothing if no dialog was ever created.
        dialog?.dismiss()
    }


    companion object {
        /**
         * Log tag used for each ShortDramaLogger call in this class.
         */
        const val TAG = "RetentionController"

        /**
         * 推荐项显示数量。
         */
        const val ITEM_COUNT = 3

        /**
         * 跳转到 Theater Tab（更多戏剧）
         */
        fun navigateToTheaterTab() {
            // In the companion object so it can be called without an instance; passes the theater
            // type as both the tab and the channel.
            val moduleProvider =
                ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
            val theater = TabTypeHelper.TabType.THEATER
            moduleProvider.jumpTabAndChannel(theater.type, theater.type)
        }
    }
}
