/*
 * Routes short-drama navigation requests to their destinations and reports statistics for a
 * jump-confirmation dialog. openDetail chooses by drama type. Type 2, and type 3 when openH5Tip is
 * set, go through jumpToDetailEngine, which checks the jump URL, shows a confirmation dialog, may
 * request a follow-drama desktop widget, records history and then runs a callback that performs
 * the jump. Other types go to the in-app detail route with a Bundle from buildBundle. The object
 * keeps the shown dialog in a weak reference so the next dialog first dismisses the previous one;
 * trimActivities prunes the detail back stack, and the other public methods are thin ARouter
 * wrappers.
 */
package com.heytap.yoli.shortDrama.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.coui.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.core.ShortDramaServerConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.BaseActivity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.jump.deeplink.CommonDeeplink
import com.heytap.yoli.component.jump.deeplink.DeeplinkJumper
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.TrackPageExtra
import com.heytap.yoli.playlet.ui.base.BaseShortDramaActivity
import com.heytap.yoli.shortDrama.bean.GoDetailParams
import com.heytap.yoli.shortDrama.bean.GoDramaIntroductionParams
import com.heytap.yoli.shortDrama.repository.IShortDramaRepository
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ActivityTracker
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.Router
import com.dalreren.perftest.ShortDramaUtils
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.TimeUtils
import com.dalreren.perftest.navigate
import com.melvalor.drama.preload.ShortDramaStore
import com.melvalor.drama.widget.followdrama.FollowDramaWidgetManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A process-wide singleton whose only mutable state is dialogRef; the dialog-building paths create
 * and show an Android Dialog, so they must run on the main thread.
 */
object ShortDramaManager {
    const val TAG = "ShortDramaManager"

    /** The manager itself, for callers that reach it as `ShortDramaManager.instance` (App.java among them). */
    @JvmField
    val instance: ShortDramaManager = this
    /**
     * Weakly held so a dialog belonging to a destroyed Activity is not kept alive by this
     * singleton; set after each show and reset by dismissDialog.
     */
    private var dialogRef: WeakReference<DialogInterface>? = null
    private const val OTHER_CATEGORY = "Other"
    /**
     * The type value that openDetail routes to goWebType; for it isJumpUrlValid demands an http
     * URL instead of a deeplink intent.
     */
    private const val TYPE_H5 = 3

    /**
     * 上报弹窗点击事件
     */
    private fun reportPopupClick(
        drama: ShortDramaInfo,
        index: Int,
        sposition: String?,
        operation: String,
        isNeedAddDesk: Boolean?,
        jumpUrl: String?
    ) {
        // The exposure data comes from the episode at index; a non-numeric or null sposition
        // becomes null through toIntOrNull rather than failing.
        val data = PageDataProvider.getPageData()
        val pageParams = data?.pageParams
        val srcExpo = createDramaWidget(
            drama,
            drama.getShortDramaEpisode(index),
            sposition?.toIntOrNull(),
            null
        )
        // 将 Boolean? 转换为 "1"/"0"/"-1"
        val stIsShowDeskAddState = when (isNeedAddDesk) {
            true -> "1"
            false -> "0"
            null -> "-1"
        }

        // A missing jumpUrl is sent as "-1", the same sentinel used for the unknown checkbox state
        // above.
        StatReporter2.reportPopClick(
            pageParams,
            ModuleParams("-1", "popup", "shortdrama_jump_popup","-1","-1"),
            srcExpo,
            operation,  // click
            stIsShowDeskAddState,
            jumpUrl ?: "-1"
        )
    }

    /**
     * 上报桌面卡片添加事件
     */
    private fun reportWidgetCard(
        drama: ShortDramaInfo,
        index: Int,
        sposition: String?,
        from: String?,
        infoType: String?
    ) {
        // Nothing is reported without a reason; jumpToDetailEngine passes null here for drama
        // types other than 2 and 3, so those widget results are dropped.
        if (from.isNullOrEmpty()) return
        val srcExpo = createDramaWidget(
            drama,
            drama.getShortDramaEpisode(index),
            sposition?.toIntOrNull(),
            null
        )
        val data = PageDataProvider.getPageData()
        val pageParams = data?.pageParams
        StatReporter2.reportWidgetCreate(
            pageParams,
            ModuleParams("-1", "popup", "shortdrama_jump_popup","-1","-1"),
            srcExpo,
            from,
            "widget_card",
            "我的剧单",
            infoType
        )
    }

    /**
     * Sent right after the dialog is shown; isNeedAddDesk is whether the checkbox was displayed,
     * not whether it is ticked.
     */
    private fun reportPopupShow(
        goDetailParams: GoDetailParams,
        isNeedAddDesk: Boolean
    ) {
        val drama = goDetailParams.drama
        val data = PageDataProvider.getPageData()
        val pageParams = data?.pageParams
        val ep = drama.getShortDramaEpisode(goDetailParams.currentIndex)
        val srcExpo = createDramaWidget(
            drama,
            ep,
            goDetailParams.sposition?.toIntOrNull(),
            null
        )
        StatReporter2.reportPopShow(
            pageParams,
            ModuleParams("-1", "popup", "shortdrama_jump_popup","-1","-1"),
            srcExpo,
            isNeedAddDesk
        )
    }


    /**
     * 添加桌面卡片的结果回调
     * requestCode: 添加请求码，只处理与之相同的回调
     * callback: 添加操作完成后的回调，参数为结果值
     */
    class ReportCallback(
        private val requestCode: Int,
        private val callback: (String) -> Unit
    ) : FollowDramaWidgetManager.WidgetAddCallback {
        /**
         * Results whose code differs from requestCode are ignored, so one registered callback
         * reacts only to its own request; jumpToDetailEngine registers with 5 and calls addWidget
         * with the same 5.
         */
        override fun onFailure(code: Int, reason: String) {
            super.onFailure(code, reason)
            if (code == requestCode) {
                // 添加失败，回调 "0"
                callback("0")
            }
        }

        override fun onSuccess(code: Int) {
            if (code == requestCode) {
                // 添加成功，回调 "1"
                callback("1")
            }
        }
    }


    /**
     * The whole params object goes under a single key, so GoDramaIntroductionParams must be
     * Serializable for putSerializable to accept it.
     */
    private fun buildIntroductionBundle(introductionParams: GoDramaIntroductionParams): Bundle {
        return Bundle().apply {
            putSerializable("drama_info_data", introductionParams)
        }
    }

    /**
     * Null or empty URLs fail. For TYPE_H5 the URL only has to be an http URL; for any other type
     * it passes only if DeeplinkJumper can build an intent. For example, a type 2 URL with no
     * matching intent returns false, and jumpToDetailEngine shows a toast without a dialog.
     */
    private fun isJumpUrlValid(context: Activity, deepLinkUrl: String?, type: Int): Boolean {
        return if (deepLinkUrl.isNullOrEmpty()) {
            false
        } else if (type == TYPE_H5) {
            ShortDramaUtils.isHttpUrl(deepLinkUrl)
        } else {
            val intent = DeeplinkJumper.buildDeeplinkIntent(deepLinkUrl, context)
            intent != null
        }
    }

    /**
     * Maps a disabled flag to null: (false, true) gives null and (true, false) gives false, the
     * same three-way value reportPopupClick turns into "-1", "0" or "1".
     */
    private fun toNullableBoolean(enabled: Boolean, value: Boolean): Boolean? {
        return if (enabled) value else null
    }

    /**
     * 检查并关闭重复的短剧详情页
     * 当剧集内页跳转到短剧详情页时，如果 dramaId、source 和 material 状态完全相同，
     * 则 finish 倒数第二个 Activity（不是最后一个）
     */
    private fun finishDuplicateDetail(activities: MutableList<Activity>) {
        // With fewer than two activities there is no pair to compare, so nothing changes.
        if (activities.size >= 2) {
            val last = activities.lastOrNull()
            val secondLast = activities[activities.size - 2]
            if (secondLast is ShortDramaDetailActivity && last is ShortDramaDetailActivity) {
                val secondLastDramaId = secondLast.intent?.getStringExtra("dramaId")
                val lastDramaId = last.intent?.getStringExtra("dramaId")
                val secondLastSource = secondLast.intent?.getStringExtra("source")
                val lastSource = last.intent?.getStringExtra("source")
                val secondLastMaterial = secondLast.intent?.getBooleanExtra("is_material", false)
                val lastMaterial = last.intent?.getBooleanExtra("is_material", false)
                
                // The material flags are Boolean?, so a missing intent yields null, which is not
                // false and blocks the finish; material pages are never deduplicated. Two pages
                // with dramaId "a" and null sources on both count as equal, and the lower one is
                // closed.
                if ( secondLastMaterial == false
                    && lastMaterial == false
                    && secondLastDramaId == lastDramaId
                    && secondLastSource == lastSource) {
                    secondLast.finish()
                    // Removing it from the list keeps the later counting in trimActivities from
                    // including a page that is already finishing.
                    activities.remove(secondLast)
                }
            }
        }
    }

    private fun showJumpTips() {
        // Shows the toast at most once per day as judged by the stored time, then stores the
        // current time so later jumps that day stay silent.
        if (!TimeUtils.isToday(AppSpStore.getH5DramaToastTime())) {
            val context = ConfigProvider.getInstance().appContext
            ToastEx.makeText(context, context.getString(R.string.web_drama_jump_tips), Toast.LENGTH_SHORT).show()
            AppSpStore.setH5DramaToastTime(System.currentTimeMillis())
        }
    }

    /**
     * 关闭弹窗并清除弹窗引用
     */
    private fun dismissDialog(dialog: DialogInterface?) {
        // Clearing the reference after dismissing keeps the next jumpToDetailEngine from
        // dismissing the same dialog again.
        dialog?.dismiss()
        dialogRef?.clear()
        dialogRef = null
    }

    /**
     * 跳转详情页
     */
    private fun goDetailPage(goDetailParams: GoDetailParams) {
        val bundle = buildBundle(goDetailParams)
        ARouter.getInstance()
            .build("/shortDrama/detail")
            .with(bundle)
            .navigation()
    }

    /**
     * 跳转快应用
     */
    private fun goQuickType(goDetailParams: GoDetailParams) {
        val appContext = ConfigProvider.getInstance().appContext
        // The current Activity is available only when the application context implements
        // ActivityTracker; otherwise no dialog appears and no jump happens.
        val context = (appContext as? ActivityTracker)?.getCurrentActivity()
        if (context !== null) {
            val drama = goDetailParams.drama
            // The jump and the recording run only after the user confirms; refusing leaves the
            // user where they are.
            jumpToDetailEngine(context, goDetailParams) {
                if (it) {
                    navigate(drama.jumpUrl, context)
                    recordPushStart(drama)
                }
            }
        }
    }

    /**
     * 跳转外链
     */
    private fun goWebType(params: GoDetailParams) {
        // Without the tip flag the web page opens at once. History is added here because, on the
        // dialog path, the positive button adds it instead.
        if (!params.openH5Tip) {
            goDetailWeb(params)
            addHistory(params.drama)
            showJumpTips()
        } else {
            val context = ConfigProvider.getInstance().appContext
            val activity = (context as? ActivityTracker)?.getCurrentActivity()
            if (activity !== null) {
                // Only the navigation runs on confirm, since the dialog's positive button has
                // already added history.
                jumpToDetailEngine(activity, params) {
                    if (it) {
                        goDetailWeb(params)
                    }
                }
            }
        }
    }

    private fun jumpToDetailEngine(
        context: Activity,
        params: GoDetailParams,
        callback: (Boolean) -> Unit
    ) {
        val drama = params.drama
        val jumpUrl = drama.jumpUrl
        ShortDramaLogger.i(TAG, "jumpToDetailEngine deepLinkUrl = $jumpUrl")
        
        // 弹出新弹窗之前先关闭旧弹窗
        dismissDialog(dialogRef?.get())
        
        // The previous dialog is already dismissed at this point, so an invalid URL leaves no
        // dialog at all, only the toast.
        if (!isJumpUrlValid(context, jumpUrl, drama.type)) {
            ToastEx.makeText(context, R.string.playlet_h5_jump_tips3).show()
            return
        }

        val resourceResolver = ResourceResolver
        
        // 预计算变量
        val tip = resourceResolver.getString(R.string.playlet_h5_jump_title)
        val content = resourceResolver.getString(R.string.playlet_h5_jump_content)
        val pos = resourceResolver.getString(R.string.playlet_h5_jump_permit)
        val neg = resourceResolver.getString(R.string.playlet_h5_jump_refuse)
        // The checkbox appears only when no follow-drama widget exists yet and the server config
        // enables collecting dramas; either condition failing hides it.
        var isShowCheckBox = !FollowDramaWidgetManager.hasFollowDramaWidget()
        if (!ShortDramaServerConfigManager.isCollectDramaEnabled()) {
            isShowCheckBox = false
        }
        
        // 用可变变量记录复选框选中状态 - 默认选中(true)
        var currentChecked = true
        val dialog = COUISecurityAlertDialogBuilder(context, R.style.PlayletAlertDialogTheme)
            .apply {
                setTitle(tip)
                setMessage(content)
                // Starts checked to match the initial currentChecked value of true.
                setChecked(true)
                setHasCheckBox(isShowCheckBox)
                setCheckBoxString(R.string.playlet_h5_jump_tip_n_times)
                setNegativeButton(neg) { dialogInterface, _ ->
                    // 弹窗消失
                    dismissDialog(dialogInterface)
                    callback(false)
                }
                // Only which == 0 updates currentChecked; that value is used for the click report,
                // while the widget decision below reads the checkbox view itself.
                setOnSelectedListener { which, isChecked ->
                    if (which == 0) {
                        currentChecked = isChecked
                    }
                }
                setPositiveButton(pos) { dialogInterface, _ ->
                    // 弹窗消失
                    dismissDialog(dialogInterface)

                    // 未展示复选框时上报 null
                    val isAdd = if (isShowCheckBox) currentChecked else null
                    
                    reportPopupClick(
                        drama = drama,
                        index = params.currentIndex,
                        sposition = params.sposition,
                        operation = "yunxu",
                        isNeedAddDesk = isAdd,
                        jumpUrl = jumpUrl
                    )
                    
                    // 检查复选框状态，未选中则不添加桌面
                    val alertDialog = dialogInterface as? Dialog
                    // The widget is requested only if the checkbox view exists, is visible and is
                    // ticked; a hidden checkbox never triggers it.
                    val checkBox = alertDialog?.findViewById<CheckBox>(R.id.checkbox)
                    if (checkBox?.visibility == View.VISIBLE && checkBox.isChecked) {
                        // Type 2 gives "qappSelectAdd" and type 3 gives "h5SelectAdd"; any other
                        // type gives null, which makes reportWidgetCard return early.
                        val createReason = when (drama.type) {
                            2 -> "qappSelectAdd"
                            3 -> "h5SelectAdd"
                            else -> null
                        }
                        
                        // The same reporter serves both the immediate "2" result and the
                        // asynchronous "1" or "0" from ReportCallback.
                        val reportWidget = { resultValue: String ->
                            reportWidgetCard(
                                drama = drama,
                                index = params.index,
                                sposition = params.sposition,
                                from = createReason,
                                infoType = resultValue
                            )
                        }
                        
                        // If a widget was added after the dialog was built, the result is reported
                        // as "2" and no widget is added. The history and the jump still follow.
                        if (FollowDramaWidgetManager.hasFollowDramaWidget()) {
                            reportWidget("2")
                        } else {
                            // The callback is registered before addWidget so the result for
                            // request code 5 reaches reportWidget.
                            FollowDramaWidgetManager.getInstance().apply { addCallback(ReportCallback(5, reportWidget)) }.addWidget(context, 5)
                        }
                    }
                    
                    // 添加入看过记录
                    addHistory(drama)
                    // Signals confirmation last, after the report, the widget request and the
                    // history upload have started, so the caller's jump follows them.
                    callback(true)
                }
            }.show()
        // android.R.id.button1 and button2 are the positive and negative buttons; they exist only
        // after show(), which is why they are recolored here.
        dialog.findViewById<Button>(android.R.id.button1)?.apply {
            setTextColor(resourceResolver.getColor(R.color.coui_color_primary_neutral))
        }
        dialog.findViewById<Button>(android.R.id.button2)?.apply {
            setTextColor(resourceResolver.getColor(R.color.coui_color_primary_neutral))
        }
        // Stored after show() so the next jumpToDetailEngine call or a button press can dismiss
        // this dialog.
        dialogRef = WeakReference(dialog)
        reportPopupShow(params, isShowCheckBox)
    }

    private fun goDetailWeb(goDetailParams: GoDetailParams) {
        val drama = goDetailParams.drama
        // add_widget is 1 when no follow-drama widget exists yet and 0 otherwise.
        val isAdd = if (FollowDramaWidgetManager.hasFollowDramaWidget()) 0 else 1
        ARouter.getInstance()
            .build("/shortDrama/detail_web")
            .withString("dramaJumpUrl", drama.jumpUrl)
            .withString("dramaId", drama.id)
            .withInt("dramaType", drama.type)
            .withInt("add_widget", isAdd)
            .withString("source", drama.source)
            .withString("dramaTitle", drama.clearTagTitle)
            .withString("sposition", goDetailParams.sposition)
            .withSerializable("sModuleParams", goDetailParams.sModuleParams)
            .navigation()
        // Recorded after the navigation request, on both the direct and the confirmed web paths.
        recordPushStop(drama)
    }




    /**
     * 跳转合集剧单详情页。
     *
     * @param sceneType 来源场景
     * @param collectionId 合集剧单id
     */
    fun openCollectionDetail(
        sceneType: String,
        collectionId: Long
    ) {
        // The id is passed as a String, so a Long id of 42 arrives as "42".
        ARouter.getInstance()
            .build("/shortDrama/collection_detail")
            .withString("scene_type", sceneType)
            .withString("collection_id", collectionId.toString())
            .navigation()
    }

    /**
     * 跳转短剧详情页
     */
    fun openDetail(params: GoDetailParams) {
        // Type 2 goes to goQuickType, type 3 to goWebType and every other type to the in-app
        // detail page; in all cases the audio book floating view is then told to hide through
        // LiveDataBus.
        val drama = params.drama
        ShortDramaLogger.i(
            TAG,
            "openShortDramaDetail,material=${params.isMaterial},drama = $drama, index = ${'$'}${params.index}"
        )
        
        // 根据短剧类型进行处理
        when (drama.type) {
            // 快应用
            2 -> {
                goQuickType(params)
            }
            // h5
            3 -> {
                goWebType(params)
            }
            // 内部短剧
            else -> {
                goDetailPage(params)
            }
        }
        
        // 隐藏有声书
        LiveDataBus.get().with("audio_book_floating_show").postValue(false)
    }

    /**
     * 跳转短剧简介页
     */
    fun openIntroduction(params: GoDramaIntroductionParams) {
        // The introduction page receives everything through the single serialized entry built
        // above.
        val bundle = buildIntroductionBundle(params)
        ARouter
            .getInstance()
            .build("/shortDrama/introduction")
            .with(bundle)
            .navigation()
    }

    private fun recordPushStart(drama: ShortDramaInfo) {
        ShortDramaPushRecorder.recordDisplay(drama.id, drama.source)
    }

    private fun recordPushStop(drama: ShortDramaInfo) {
        ShortDramaPushRecorder.recordOpen(drama.id, drama.source)
    }

    private fun addHistory(drama: ShortDramaInfo) {
        // A new CoroutineScope on the IO dispatcher is created for each call and is not tied to
        // any lifecycle, so the upload runs fire-and-forget.
        CoroutineScope(DispatcherProvider2.io()).launch {
            // 添加观看历史记录
            val repository: IShortDramaRepository = Router.getService(
                "/short_drama/service/repo"
            ) as IShortDramaRepository
            // The history entry is uploaded with a play position of 0.
            repository.uploadPlayHistoryInfo(drama, 0L)
        }
    }

    /**
     * 构建bundle
     */
    fun buildBundle(params: GoDetailParams): Bundle {
        // current is always "0", while playHistoryIndex and index are stored as strings, so index
        // 3 becomes "3".
        return Bundle().apply {
            val drama = params.drama
            val feedCategory = drama.buriedCategory
            putString("dramaId", drama.id)
            putBoolean("showEpisode", params.showEpisode)
            putString("current", "0")
            putString("playHistoryIndex", params.playHistoryIndex.toString())
            putString("source", drama.source)
            // A null or empty buried category falls back to "Other".
            putString(
                "feedCategory",
                if (feedCategory.isNullOrEmpty()) OTHER_CATEGORY else feedCategory
            )
            putString("sposition", params.sposition)
            putString("contentRankID", params.contentRankID)
            putString("contentRankPos", params.contentRankPos)
            putSerializable("sModuleParams", params.sModuleParams)
            putSerializable("playSpeedType", params.playSpeedType)
            putString("index", params.index.toString())
            ShortDramaLogger.e(TAG) { "buildBundle materialType :${params.isMaterial}" }
            putBoolean("is_material", params.isMaterial)
            putInt("drama_uuid", drama.dramaUuid)
            putString("material_id", drama.currentMaterial.materialId)
            putString("cover_img_url", drama.coverImageUrl)
            putString("dramaTitle", drama.clearTagTitle)
            putString("transparentAlgorithm", drama.transparentAlgorithm)
            // 直接快速播放
            putBoolean("fastPlay", params.fastPlay)
            putBoolean("continuePlay", params.continuePlay)
            putBoolean("needBackHomeTab", params.needBackHomeTab)
            putSerializable("continuousPlayDrama", params.drama)
            putString("playUrl", params.playUrl)
            putLong("playPosition", params.playPosition)
            putBoolean("need_finish_other_detail", params.needFinishOther)
            // 获取当前Activity的showWhenLocked参数
            val context=ConfigProvider.getInstance().appContext
            val currentActivity = (context as? ActivityTracker)?.getCurrentActivity()
            val showWhenLocked = currentActivity?.intent?.getStringExtra("showWhenLocked")
            putString("showWhenLocked", showWhenLocked)
        }
    }

    /**
     * 短剧详情列表只保留两个详情剧集+入口页
     * 删除中间剧的详情
     */
    fun trimActivities(activities: MutableList<Activity>) {
        // 检查并关闭重复的详情页
        finishDuplicateDetail(activities)
        
        // Only BaseShortDramaActivity instances are counted; the duplicate check above has already
        // removed a closed page from the list.
        val detailPages = ArrayList<BaseActivity>()
        activities.forEach {
            if (it is BaseShortDramaActivity) {
                detailPages.add(it)
            }
        }

        val count = detailPages.size
        // Up to three detail pages are kept untouched.
        if (count <= 3) {
            return
        }

        var index = 0
        detailPages.forEach {
            // Keeps the first page and the last two and finishes the rest. With five pages at
            // indexes 0 to 4, indexes 1 and 2 are finished and 0, 3 and 4 remain; the activities
            // list itself is not updated for these.
            if (index > 0 && index < count - 2) {
                it.finish(false)
            }
            index++
        }
    }

    /**
     * 跳转首页指定 tab
     */
    fun goMainTab(tabType: String, channelType: String?, pageId: String?) {
        // Opens the main tab route with SINGLE_TOP and CLEAR_TASK flags; channelType and pageId
        // may be null.
        ARouter.getInstance()
            .build("/main/tab")
            .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .withString("tabType", tabType)
            .withString("channelType", channelType)
            .withString("pageId", pageId)
            .navigation()
    }

    /**
     * 跳转主角详情页
     */
    fun openActorDetail(actorId: Long, dramaUuid: Int) {
        val postcard = ARouter.getInstance()
            .build("/shortDrama/actor_detail")
        val store = ShortDramaStore
        // When no avatar color is cached for the actor, 0 is passed instead.
        val avatarColor = store.getActorAvatarColorCache(actorId)
        postcard.withInt("drama_actor_avatar_color", avatarColor ?: 0)
            .withLong("drama_actor_id", actorId)
            .withInt("drama_uuid", dramaUuid)
            .navigation()
    }

    /**
     * 跳转概念标签H5详情页
     */
    fun openExternalH5TagPage(
        context: Context,
        shortDramaInfo: ShortDramaInfo,
        dpUrl: String
    ) {
        // A linked map keeps sid, sidName and url in insertion order; the same map is used for
        // both trackExtra and stayExtra.
        val builder = linkedMapOf<String, String>()
        builder["sid"] = shortDramaInfo.id
        builder["sidName"] = shortDramaInfo.title
        builder["url"] = dpUrl

        val commonParams = builder

        val trackPageExtra = TrackPageExtra(
            pageId = "page_h5_dramalist",
            pageName = "外部H5短剧标签页",
            trackExtra = commonParams,
            stayExtra = commonParams
        )
        // The tracking extra travels with the deeplink strategy under "track_page_extra", so the
        // target page receives the page id and these fields.
        navigate(
            dpUrl,
            context,
            CommonDeeplink.DeeplinkStrategy().setExtras(
                mapOf("track_page_extra" to trackPageExtra)
            )
        )
    }

}
