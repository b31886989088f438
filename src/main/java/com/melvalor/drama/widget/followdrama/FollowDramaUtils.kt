/*
 * Runs the follow and unfollow flow for a short drama and decides what the user sees afterwards.
 * addFollowDrama checks the network, sends the follow request on the IO dispatcher and handles the
 * result on Main in onFollowDramaResult. That method splits into a reward path and a plain path,
 * and both go through showToastOrAddWidget, which picks a toast, a confirm dialog or a desktop
 * widget add through FollowDramaWidgetManager. On widget success the callback posts a tips bottom
 * sheet through the main-looper handler. The shared dialog fields, sheetShowing and the handler's
 * pending posts are cleared by release(), and follow status changes are posted on the LiveDataBus
 * event "event_follow_drama_status_change".
 */
package com.melvalor.drama.widget.followdrama

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.core.ShortDramaServerConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.follow.FollowDramaInfo
import com.heytap.yoli.commoninterface.data.follow.FollowDramaRewardInfo
import com.heytap.yoli.component.db.collection.CollectionHelper
import com.heytap.yoli.component.db.collection.DataType
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DramaEvents
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaConfigManager
import com.melvalor.drama.preload.ShortDramaStore
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.repository.PlatformRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * 追剧工具类
 * 封装追剧间内业务逻辑
 */
class FollowDramaUtils {
    /**
     * TAG labels every log line here, and DEFAULT_LIMIT is the fallback when the shortcut reward
     * config cannot be parsed as an Int.
     */
    companion object {
        const val TAG = "FollowDramaUtils"
        const val DEFAULT_LIMIT = 10
    }

    /**
     * Every method has an empty default body, so a caller overrides only what it needs. On a
     * follow, onFollowResult fires first, then onRewardResult and onRewardApplied on the reward
     * path, and onBingeWatchStatusChanged last, only on success.
     */
    interface FollowDramaCallback {
        fun onBingeWatchStatusChanged(shortDramaInfo: ShortDramaInfo, success: Boolean) {}
        fun onFollowResult(addType: Int, shortDramaInfo: ShortDramaInfo, data: FollowDramaInfo?) {}
        fun onRewardApplied(data: ShortDramaInfo, unlockIndex: Int) {}
        fun onRewardResult(data: FollowDramaRewardInfo?, shortDramaInfo: ShortDramaInfo, addType: Int) {}
        fun onUnfollowResult(data: ShortDramaInfo, success: Boolean) {}
    }

    /**
     * Created on the first add or delete call and then reused by this instance.
     */
    private val repo: PlatformRepo by lazy { PlatformRepo() }

    /**
     * Holds one confirm dialog at a time: showNewConfirmFollowDramaDialog replaces it and
     * release() dismisses it and clears it.
     */
    private var confirmDialogManager: ConfirmFollowDramaTipsDialogManager? = null
    /**
     * Kept so release() can dismiss the sheet; the sheet's dismiss listener clears it through
     * resetSheetState.
     */
    private var bottomSheetFragment: COUIBottomSheetDialogFragment? = null
    /**
     * Set true right after the sheet is shown and false on dismiss, but setSheetShowing can also
     * write it, so it is a flag rather than a live query of the sheet.
     */
    private var sheetShowing = false

    /**
     * Main-looper handler used to post the tips sheet from the widget success callback; release()
     * removes every pending post, so no sheet appears after release.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }


    /**
     * 显示桌面小组件添加成功的提示底部弹窗
     */
    private fun showFollowDramaTipsDialog(subTitle: String, manager: FragmentManager?) {
        // A null manager shows nothing and leaves sheetShowing and bottomSheetFragment unchanged.
        manager?.let {
            val fragment = FollowDramaTipsDialogFragment()
            fragment.subTitle = subTitle
            // The sheet cannot be dragged and does not open at max height; its dismiss listener
            // resets the shared state so getSheetShowing reports false afterwards.
            val bottomSheetFragment = COUIBottomSheetDialogFragment().apply {
                setDraggable(false)
                setMainPanelFragment(fragment)
                setIsShowInMaxHeight(false)
                setOnDismissListener {
                    resetSheetState()
                }
            }
            // Stored before show() so that release() can dismiss it even while it is still
            // appearing.
            this.bottomSheetFragment = bottomSheetFragment
            bottomSheetFragment.show(manager, null)
            sheetShowing = true
        }
    }

    /**
     * 重置底部弹窗状态
     */
    private fun resetSheetState() {
        // Called from the dismiss listener; it only drops the reference and does not dismiss
        // anything itself.
        sheetShowing = false
        bottomSheetFragment = null
    }

    /**
     * 新的确认对话框
     */
    private fun showNewConfirmFollowDramaDialog(
        context: Context,
        addType: Int,
        shortDramaInfo: ShortDramaInfo
    ) {
        // Dismisses a visible old dialog before the field is overwritten; otherwise that dialog
        // would stay on screen and release() could no longer reach it.
        if (confirmDialogManager?.isDialogShowing() == true) {
            confirmDialogManager?.dismissDialog()
        }

        // Builds a new manager on each call; its callback only sends click stats, with onConfirm
        // reporting "allow" and onCancel reporting "close".
        confirmDialogManager = ConfirmFollowDramaTipsDialogManager(
            context,
            addType,
            object : ConfirmFollowDramaTipsDialogManager.DialogCallback {
                override fun onConfirm() {
                    // 发送统计点击允许通知按钮
                    sendConfirmPopupStat(true, shortDramaInfo)
                }
                override fun onCancel() {
                    // 发送统计点击关闭和按钮
                    sendConfirmPopupStat(false, shortDramaInfo)
                }
            }
        )

        // The lambda sends the exposure stat; when it runs is decided by
        // ConfirmFollowDramaTipsDialogManager.
        confirmDialogManager?.showDialog {
            reportConfirmPopupShow(shortDramaInfo)
        }
    }

    /**
     * 添加桌面小组件并追剧
     *
     * @param context 上下文
     * @param addType 添加类型
     * @param adNum 已看广告次数
     * @param completeCount 已完成集数
     * @param fragmentManager 底部弹窗管理器
     */
    private fun addWidgetAndFollow(
        context: Context,
        addType: Int,
        adNum: Int,
        completeCount: Int,
        fragmentManager: FragmentManager?
    ) {
        // 先尝试添加桌面小组件
        FollowDramaWidgetManager.getInstance().addCallback(object : FollowDramaWidgetManager.WidgetAddCallback {
            // On failure only addType 11 gets a toast; every other type fails without any message
            // here.
            override fun onFailure(errorCode: Int, reason: String) {
                super.onFailure(errorCode, reason)
                // addType 为 11 时来自桌面通知模块
                if (addType == 11) {
                    // 桌面通知模块添加失败提示
                    ToastEx.makeText(
                        ConfigProvider.getInstance().getContext(),
                        ResourceResolver.instance.getString(R.string.widget_add_notify_fail_tips),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Refreshes the widget and sets the first-added flag; once that flag is set,
            // showToastOrAddWidget no longer offers the confirm dialog.
            override fun onSuccess(installationSource: Int) {
                //上报小组件激活
                FollowDramaWidgetManager.getInstance().refreshWidget()
                AppSpStore.markFirstAddedWidget()

                // Only addType 1 or 2 (isWidgetType) gets the count-based subtitle from
                // buildSubTitle; every other type gets the generic success text.
                val subTitle = if (isWidgetType(addType)) {
                    buildSubTitle(adNum, completeCount)
                } else {
                    ResourceResolver.instance.getString(R.string.follow_drama_success_tips)
                }

                if (addType == 11) {
                    // 桌面通知模块添加成功提示
                    ToastEx.makeText(
                        ConfigProvider.getInstance().getContext(),
                        ResourceResolver.instance.getString(R.string.widget_add_notify_success_tips),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // 在主线程显示对话框
                    handler.post {
                        // Showing a DialogFragment after the FragmentManager has saved its state
                        // throws IllegalStateException, so this check runs inside the posted
                        // block, where the state is current.
                        if (fragmentManager != null && !fragmentManager.isStateSaved) {
                            // A context that is not an Activity, or a finishing Activity, skips
                            // the sheet and only logs.
                            val activity = context as? Activity
                            if (activity != null && !activity.isFinishing) {
                                showFollowDramaTipsDialog(subTitle, fragmentManager)
                            } else {
                                ShortDramaLogger.logInfo(
                                    TAG,
                                    "can not show followDramaDialog :${fragmentManager.isStateSaved},${
                                        (context as? Activity)?.isFinishing
                                    }"
                                )
                            }
                        } else {
                            // Reached when fragmentManager is null or its state is already saved;
                            // both values are logged so the case can be told apart.
                            ShortDramaLogger.logInfo(
                                TAG,
                                "can not show followDramaDialog :${fragmentManager?.isStateSaved},${
                                    (context as? Activity)?.isFinishing
                                }"
                            )
                        }
                    }
                }
            }

        })
        // The callback is registered before this call so that a result reported during addWidget
        // still reaches it.
        FollowDramaWidgetManager.getInstance().addWidget(context, addType)
    }

    /**
     * 显示Toast提示或添加桌面小组件
     *
     * @param context 上下文
     * @param addType 添加类型
     * @param adNum 已看广告次数
     * @param isFromReward 是否来自广告奖励
     * @param limit 限制次数
     * @param fragmentManager 底部弹窗管理器
     * @param shortDramaInfo 短剧信息
     */
    private fun showToastOrAddWidget(
        context: Context,
        addType: Int,
        adNum: Int,
        isFromReward: Boolean,
        limit: Int,
        fragmentManager: FragmentManager?,
        shortDramaInfo: ShortDramaInfo
    ) {
        // addType 为 9 时只提示，不添加小组件
        if (addType == 9) {
            // addType 9 returns here, before the desk-card switch, the support check and any
            // widget logic.
            ToastEx.makeText(
                ConfigProvider.getInstance().getContext(),
                R.string.follow_drama_success_toast,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // cf关闭时提示
        if (!ShortDramaServerConfigManager.isDeskCardEnabled()) {
            // With desk cards disabled by server config, the follow only gets a toast and no
            // widget is added.
            ToastEx.makeText(
                ConfigProvider.getInstance().getContext(),
                R.string.widget_card_close_follow_success,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // A true result means widgets are not supported and a toast has already been shown, so
        // nothing else may run.
        if (checkAndToastFollowLimit(addType, adNum, isFromReward, limit)) {
            return
        }

        // 已开启追剧桌面小组件
        if (FollowDramaWidgetManager.hasFollowDramaWidget()) {
            // A widget already exists, so there is no dialog or add; the user gets a toast and the
            // widget is refreshed.
            if (addType == 11) {
                // 桌面通知模块追剧完成提示
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    ResourceResolver.instance.getString(R.string.widget_add_notify_success_tips),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    R.string.follow_drama_widget_adding,
                    Toast.LENGTH_SHORT
                ).show()
            }
            //上报小组件激活
            FollowDramaWidgetManager.getInstance().refreshWidget()
        } else {
            // The message is built lazily and only when debug logging is on.
            ShortDramaLogger.logDebug(TAG) {
                "no desk widget hasAddedWidget:${AppSpStore.isFirstAddedWidget()}" +
                        ",switch:${ShortDramaConfigManager.instance.isConfirmDialogEnabled()},sp count :${AppSpStore.getConfirmAddWidgetShowCount()}," +
                        "config count:${ShortDramaConfigManager.instance.getBingeWatchConfirmDialogCount()}"
            }
            // The confirm dialog is possible only while no widget has ever been added and the
            // server switch is on; otherwise the widget is added directly below.
            val canShow = (!AppSpStore.isFirstAddedWidget() && ShortDramaConfigManager.instance.isConfirmDialogEnabled())
            if (canShow) {
                // The shown count is compared to the config limit; for example, 2 shown against a
                // limit of 3 opens the dialog, while 3 against 3 falls back to the toast. This
                // method never increments the count.
                if (AppSpStore.getConfirmAddWidgetShowCount() <
                    ShortDramaConfigManager.instance.getBingeWatchConfirmDialogCount()
                ) {
                    // 新的确认桌面小组件浮窗
                    showNewConfirmFollowDramaDialog(context, addType, shortDramaInfo)
                } else {
                    ToastEx.makeText(
                        ConfigProvider.getInstance().getContext(),
                        R.string.add_follow_drama_success_toast,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // 添加小组件
                addWidgetAndFollow(context, addType, adNum, limit, fragmentManager)
            }
        }
    }

    /**
     * 构建子标题
     *
     * @param adNum 已看广告次数
     * @param completeCount 已完成集数
     * @return 子标题文本
     */
    private fun buildSubTitle(adNum: Int, completeCount: Int): String {
        // A value that is not an Int, such as "all", falls back to DEFAULT_LIMIT (10).
        val shortcutNumberOfReward =
            ShortDramaConfigManager.instance.getShortcutNumberOfReward().toIntOrNull() ?: DEFAULT_LIMIT
        // Branch order matters. With a config of 10, completeCount 0 gives the plain text and
        // adNum 0 gives the plain text. completeCount 5 with adNum 3 gives
        // widget_add_success_text, and completeCount 15 with adNum 3 formats
        // follow_drama_complete_is_done with 3.
        return when {
            completeCount == 0 -> ResourceResolver.instance.getString(R.string.follow_drama_success_tips)  // 纯追剧
            adNum == 0 -> {
                ResourceResolver.instance.getString(R.string.follow_drama_success_tips)
            } // 看广告
            completeCount <= shortcutNumberOfReward -> {
                ResourceResolver.instance.getString(R.string.widget_add_success_text)
            } // 看广告+快捷追剧
            else -> ResourceResolver.instance.getFormattedString(
                R.string.follow_drama_complete_is_done,
                adNum
            ) // 看广告+快捷追剧+纯追剧
        }
    }

    /**
     * 构建追剧提示信息
     *
     * @param addType 添加类型
     * @param completeCount 已完成集数
     * @param limit 限制次数
     * @return 提示文本
     */
    private fun buildFollowHint(addType: Int, completeCount: Int, limit: Int): String {
        // Only types 1 and 2 vary the hint. With a config of 10, limit 0 gives the no-text hint,
        // limit 4 gives the widget hint and limit 20 delegates to buildCountText(completeCount).
        return if (isWidgetType(addType)) {
            // This uses the same parsing as buildSubTitle, so "all" also becomes 10 here.
            val shortcutNumberOfReward = ShortDramaConfigManager.instance.getShortcutNumberOfReward().toIntOrNull() ?: DEFAULT_LIMIT
            when {
                limit == 0 -> ResourceResolver.instance.getString(R.string.follow_drama_notxt_hint) // 纯追剧
                limit <= shortcutNumberOfReward -> {
                    ResourceResolver.instance.getString(R.string.follow_drama_widget_hint) // 看广告+快捷追剧
                }
                else -> buildCountText(completeCount) // 看广告+快捷追剧+纯追剧
            }
        } else {
            ResourceResolver.instance.getString(R.string.follow_drama_hint)
        }
    }

    /**
     * 构建次数文本
     *
     * @param completeCount 已完成集数
     * @return 次数文本
     */
    private fun buildCountText(completeCount: Int): String {
        // A zero count gives the generic hint; for example, 3 formats can_ad_num with 3.
        return if (completeCount == 0) {
            ResourceResolver.instance.getString(R.string.follow_drama_hint)
        } else {
            ResourceResolver.instance.getFormattedString(R.string.can_ad_num, completeCount)
        }
    }

    /**
     * 检查追剧限制并提示
     *
     * @param addType 添加类型
     * @param adNum 已看广告次数
     * @param isFromReward 是否来自广告奖励
     * @param limit 限制次数
     * @return 是否已达到限制
     */
    private fun checkAndToastFollowLimit(
        addType: Int,
        adNum: Int,
        isFromReward: Boolean,
        limit: Int
    ): Boolean {
        // When the device cannot add widgets, exactly one toast is shown and true is returned.
        // When it can, false is returned with no toast.
        if (!FollowDramaWidgetManager.getInstance().isSupportAddWidget()) {
            if (addType == 11) {
                // 桌面通知模块达到限制提示
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    ResourceResolver.instance.getString(R.string.widget_add_notify_fail_tips),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (isFromReward) {
                // On the reward path adNum is passed in the completeCount position, so the count
                // shown comes from adNum.
                val text = buildFollowHint(addType, adNum, limit)
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    text,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    R.string.follow_drama_hint,
                    Toast.LENGTH_SHORT
                ).show()
            }
            return true
        }
        return false
    }

    /**
     * 处理追剧结果
     *
     * @param ref 上下文弱引用
     * @param addType 添加类型
     * @param shortDramaInfo 短剧信息
     * @param followDramaInfo 追剧信息
     * @param fragmentManager 底部弹窗管理器
     * @param callback 回调
     */
    private fun onFollowDramaResult(
        ref: WeakReference<Context>,
        addType: Int,
        shortDramaInfo: ShortDramaInfo, followDramaInfo: FollowDramaInfo,
        fragmentManager: FragmentManager?,
        callback: FollowDramaCallback?
    ) {
        // Logs the status before this method sets it to followed.
        ShortDramaLogger.logDebug(TAG) { "follow drama original status_count:${shortDramaInfo.bingeWatchStatus}_${shortDramaInfo.watchCount}" }
        // Runs on both server success and server failure, before any toast or widget step.
        callback?.onFollowResult(addType, shortDramaInfo, followDramaInfo)
        if (followDramaInfo.bingeWatchResult) {
            // The reward path needs both eligibility and a non-null rewardResult; an eligible
            // drama with a null rewardResult takes the plain path below.
            if (FollowDramaWidgetManager.isRewardEligible(shortDramaInfo, addType) && followDramaInfo.rewardResult != null) {
                ShortDramaLogger.logDebug(TAG) { "follow drama with reward addType:${addType}" }
                callback?.onRewardResult(followDramaInfo.rewardResult, shortDramaInfo, addType)
                //看广告成功
                if (followDramaInfo.rewardResult?.success == true) {
                    shortDramaInfo.rewardedTypeList.add("shortcut")
                    // adIndex: 下一集
                    // adTotal：按钮显示集数
                    val adIndex = followDramaInfo.rewardResult?.index ?: 0
                    // For example, with totalSize 30 and getUnlockedIndex() 10, "all" gives 20 and
                    // "5" gives 5. An unparseable value gives 0 here, unlike the DEFAULT_LIMIT
                    // fallback in the builders.
                    val adTotal =
                        when (val shortcutNumberOfReward = ShortDramaConfigManager.instance.getShortcutNumberOfReward()) {
                            "all" -> shortDramaInfo.totalSize - shortDramaInfo.getUnlockedIndex()
                            else -> shortcutNumberOfReward.toIntOrNull() ?: 0
                        }
                    //看广告成功后提示或添加桌面小组件
                    ref.get()?.let { context ->
                        showToastOrAddWidget(
                            context,
                            addType,
                            adTotal,
                            true,
                            shortDramaInfo.totalSize - shortDramaInfo.getUnlockedIndex(),
                            fragmentManager,
                            shortDramaInfo
                        )
                    }
                    // Called after the toast/widget step, and it still runs when the context has
                    // been collected and that step was skipped.
                    callback?.onRewardApplied(shortDramaInfo, adIndex)
                } else {
                    // A follow that succeeds but returns an unsuccessful reward gets only this
                    // toast, yet the status is still set to followed below.
                    ToastEx.makeText(
                        ConfigProvider.getInstance().getContext(),
                        R.string.skip_but_no_reward_text,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                //根据剩余未解锁集数校验
                ref.get()?.let { context ->
                    showToastOrAddWidget(
                        context, addType,
                        0,
                        false,
                        shortDramaInfo.totalSize - shortDramaInfo.getUnlockedIndex(),
                        fragmentManager,
                        shortDramaInfo
                    )
                }
            }

            // 1: 已追剧
            shortDramaInfo.bingeWatchStatus = 1
            // Notified after bingeWatchStatus is set, so the callback sees 1.
            callback?.onBingeWatchStatusChanged(shortDramaInfo, true)
            // Mirrors the status into the cached drama from ShortDramaStore, looked up by
            // uniqueId, because that may be a different object from the one passed in.
            ShortDramaStore.instance.getDramaInfo(shortDramaInfo.uniqueId)
                ?.let { info ->
                    info.bingeWatchStatus = 1
                }
            // Broadcasts the changed drama to observers of the follow-status event.
            LiveDataBus.get().with("event_follow_drama_status_change")
                .postValue(DramaEvents.FollowStatusChanged(shortDramaInfo))
            ShortDramaLogger.logDebug(TAG) { "follow drama notify status_count：${shortDramaInfo.bingeWatchStatus}_${shortDramaInfo.watchCount}" }

        } else {
            // A failed follow changes no status and sends no broadcast; the user gets only a
            // toast, and addType 11 has its own text.
            if (addType == 11) {
                // 桌面通知模块追剧失败提示
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    ResourceResolver.instance.getString(R.string.widget_add_notify_fail_tips),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    R.string.follow_drama_fail_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    /**
     * Reports a click on the confirm popup with the current page params; the action string is
     * chosen by isAllow.
     */
    private fun sendConfirmPopupStat(isAllow: Boolean, shortDramaInfo: ShortDramaInfo) {
        val pageParams = PageDataProvider.instance.getCurrentPageData()?.pageParams
        val iHomeModuleProvider =
            ProviderRegistry.getProvider(IHomeModuleProvider::class.java) as IHomeModuleProvider
        iHomeModuleProvider.reportPopWindowClick(
            moduleParams = ModuleParams(
                moduleType = "confirm",
                moduleID = "widget_confirm_popup"
            ),
            dramaInfo = shortDramaInfo,
            pageParams = pageParams,
            action = if (isAllow)"widget_confirm_popup_yunxu" else "widget_confirm_popup_close"
        )
    }

    /**
     * Reports the confirm popup exposure with a blurred background flag, using the same module
     * params as the click stat.
     */
    private fun reportConfirmPopupShow(shortDramaInfo: ShortDramaInfo) {
        val pageParams = PageDataProvider.instance.getCurrentPageData()?.pageParams
        val iHomeModuleProvider =
            ProviderRegistry.getProvider(IHomeModuleProvider::class.java) as IHomeModuleProvider
        iHomeModuleProvider.reportPopWindowExpose(
            moduleParams = ModuleParams(
                moduleType = "confirm",
                moduleID = "widget_confirm_popup"
            ),
            dramaInfo = shortDramaInfo,
            pageParams = pageParams,
            blurBackground = true
        )
    }

    /**
     * 添加短剧到追剧列表
     *
     * @param ref 上下文弱引用
     * @param scope 协程
     * @param shortDramaInfo 短剧信息
     * @param addType 添加类型
     * @param openFrom 打开来源
     * @param fragmentManager 底部弹窗管理器
     * @param callback 回调
     */
    fun addFollowDrama(
        ref: WeakReference<Context>,
        scope: CoroutineScope,
        shortDramaInfo: ShortDramaInfo,
        addType: Int,
        openFrom: String,
        fragmentManager: FragmentManager?,
        callback: FollowDramaCallback?
    ) {
        // 检查网络是否已连接
        if (!isNetworkConnected()) {
            // With no network the method returns right away, and no callback is invoked.
            ToastEx.makeText(
                ConfigProvider.getInstance().getContext(),
                R.string.no_network_text,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // 是否快捷解锁
        val rewardType: String? =
                if (FollowDramaWidgetManager.isRewardEligible(shortDramaInfo, addType)) {
                    "shortcut"
                } else {
                    null
                }
        // rewardType is "shortcut" only when FollowDramaWidgetManager.isRewardEligible passes;
        // onFollowDramaResult repeats the same check on the result.
        ShortDramaLogger.logDebug(TAG) {
            "request addFollow addType:${addType},rewardType:${rewardType}"
        }
        // 在IO线程执行网络请求
        scope.launch(Dispatchers.IO) {
            // 调用添加追剧接口
            val result =  repo.addFollow(
                shortDramaInfo.id,
                shortDramaInfo.source,
                rewardType,
                openFrom
            )
            // 切换到主线程处理结果
            launch(Dispatchers.Main) {
                // A null result means the request failed: only a toast is shown, and neither the
                // callback nor the status changes.
                if (result != null) {
                    onFollowDramaResult(
                        ref,
                        addType,
                        shortDramaInfo,
                        result,
                        fragmentManager,
                        callback
                    )
                } else {
                    if (addType == 11) {
                        ToastEx.makeText(
                            ConfigProvider.getInstance().getContext(),
                            ResourceResolver.instance.getString(R.string.widget_add_notify_fail_tips),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        ToastEx.makeText(
                            ConfigProvider.getInstance().getContext(),
                            R.string.request_fail_toast,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        // This runs right after launch without waiting for the request, so a non-empty title is
        // recorded whatever the follow result is.
        if (shortDramaInfo.title.isNotEmpty()) {
            // 添加到播放记录
            CollectionHelper.instance.addRecord(
                DataType.USER_PLAY_RECORD,
                shortDramaInfo.title
            )
        }
    }

    /**
     * 从追剧列表删除短剧
     *
     * @param scope 协程
     * @param shortDramaInfo 短剧信息
     * @param callback 回调
     */
    fun deleteFollowDrama(
        scope: CoroutineScope,
        shortDramaInfo: ShortDramaInfo,
        callback: FollowDramaCallback?
    ) {
        // 检查网络是否已连接
        if (!isNetworkConnected()) {
            ToastEx.makeText(
                ConfigProvider.getInstance().getContext(),
                R.string.no_network_text,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Runs on the scope's own dispatcher, unlike addFollowDrama, which requests on IO.
        scope.launch {
            val flag = repo.delFollow(
                JSONArray().apply {
                    put(
                        JSONObject().apply {
                            put("duanjuId", shortDramaInfo.id)
                            put("source", shortDramaInfo.source)
                        }
                    )
                }
            )
            // A toast is shown for both outcomes: the failure text when flag is false and the
            // success text otherwise.
            if (!flag) {
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    R.string.request_fail_toast,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                ToastEx.makeText(
                    ConfigProvider.getInstance().getContext(),
                    R.string.delete_follow_drama_success_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Only a successful delete resets the status to 0 and broadcasts it on the same event
            // used by the follow path.
            if (flag) {
                // 0: 未追剧
                shortDramaInfo.bingeWatchStatus = 0
                LiveDataBus.get()
                    .with("event_follow_drama_status_change")
                    .postValue(DramaEvents.FollowStatusChanged(shortDramaInfo))
            }
            // The callback receives both outcomes, with flag telling them apart.
            callback?.onUnfollowResult(shortDramaInfo, flag)
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Dismisses both dialogs, drops their references and cancels every pending handler post,
        // including a tips sheet waiting to be shown.
        confirmDialogManager?.dismissDialog()
        bottomSheetFragment?.dismiss()
        confirmDialogManager = null
        bottomSheetFragment = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 判断是否为小部件类型
     *
     * @param addType 添加类型
     * @return 是否为小部件类型
     */
    private fun isWidgetType(addType: Int): Boolean {
        // Only these two values count as widget types for the subtitle and hint builders.
        return addType == 1 ||
                addType == 2
    }

    /**
     * 判断网络是否已连接
     */
    private fun isNetworkConnected(): Boolean{
        // Reads the cached connectivity state from NetworkObserver.NetworkCacheUtils.
        return NetworkObserver.NetworkCacheUtils.isNetworkConnected()
    }

    /**
     * 获取确认对话框是否正在显示
     *
     * @return 对话框是否正在显示
     */
    fun isConfirmDialogShowing(): Boolean {
        // Returns false when no confirm dialog has been created yet or after release().
        return confirmDialogManager?.isDialogShowing() == true
    }

    /**
     * 获取底部弹窗是否正在显示
     *
     * @return 底部弹窗是否正在显示
     */
    fun getSheetShowing(): Boolean {
        // Returns the flag as written by the sheet code or by setSheetShowing.
        return sheetShowing
    }

    /**
     * 设置底部弹窗显示状态
     *
     * @param visible 是否显示
     */
    fun setSheetShowing(visible: Boolean) {
        // Overrides the flag directly and does not show or dismiss any sheet.
        sheetShowing = visible
    }
}
