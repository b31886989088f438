/*
 * Supplies the data and intents behind the follow-drama home-screen widgets and drives their pin
 * and refresh flow. Card items come from three sources in order: the last list fetched in this
 * process, a JSON copy kept in shared preferences, and a default list read from the app assets.
 * `refreshWidget` fetches fresh cards on an IO coroutine, stores them in memory and preferences,
 * and broadcasts an update to both widget providers. `requestAddWidget` asks the launcher to pin
 * the widget and reports the outcome to the registered listeners through `notifySuccess` or
 * `notifyFailed`. Companion helpers build the tap intents and decide whether a drama qualifies for
 * showing the widget offer.
 */
package com.heytap.yoli.shortDrama.deskWidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.common.utils.NetworkObserver
import com.dalreren.perftest.ShortDramaConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.melvalor.response.bingeWatch.DeskCardVo
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.sp.SpManager
import com.heytap.yoli.component.stat.bean.WidgetStatParams
import com.melvalor.drama.widget.followdrama.bean.LimitCountDramaSpInfo
import com.melvalor.drama.repository.PlatformRepo
import com.dalreren.perftest.DramaRewardHelper
import com.dalreren.perftest.ShortDramaRemindSp
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.Logger
import app.AppContextHolder

class FollowDramaWidgetManager private constructor() {
    /**
     * Listeners registered by `addCallback`; plain listeners stay here until `removeCallback`,
     * while failure-aware listeners can also drop themselves by returning true from `isFinished`.
     */
    private val callbacks: MutableList<WidgetAddListener> = ArrayList()
    /**
     * Written by the IO coroutine in `refreshWidget` and read by `deskCardItems` on other threads,
     * so it is volatile; the whole list is replaced, never changed in place.
     */
    @Volatile
    private var refreshedItems: MutableList<DeskCardVo.DeskCardItem> = ArrayList()
    /**
     * Memo of the asset defaults; only a non-empty list is reused, so a missing or empty asset is
     * read and parsed again on the next access.
     */
    private var cachedCards: MutableList<DeskCardVo.DeskCardItem>? = null
    /**
     * Null until the first `isAddWidgetSupported` check, after which that result, including false
     * from an exception, is returned for the rest of the process.
     */
    private var pinSupportCache: Boolean? = null

    /**
     * Re-reads and re-parses the preferences JSON on every access, with no memo, so it always
     * reflects the last list that `refreshWidget` saved.
     */
    private val cachedDeskCards: MutableList<DeskCardVo.DeskCardItem>?
        get() {
            val jsonData = SpManager.getString(WIDGET_CACHE_SP_NAME, CACHED_DRAMA_DATA_KEY, "")
            if (jsonData == null) {
                return null
            }
            Logger.log(TAG, "cached data is $jsonData")
            return Gson().fromJson(jsonData, object : TypeToken<List<DeskCardVo.DeskCardItem>>() {}.type)
        }

    private val configuredDeskCards: MutableList<DeskCardVo.DeskCardItem>?
        get() {
            if (this.cachedCards != null && !cachedCards!!.isEmpty()) {
                return cachedCards
            }
            val assetJson = readAssetText("follow_drama_list_default_config.json")
            if (assetJson == null) {
                return null
            }
            cachedCards =
                Gson().fromJson<MutableList<DeskCardVo.DeskCardItem>>(
                    assetJson,
                    object : TypeToken<List<DeskCardVo.DeskCardItem>>() {}.type
                )
            return cachedCards
        }

    /**
     * Picks the first available source: a non-empty in-memory list from `refreshWidget`, then the
     * preferences copy, then the asset defaults; it returns null only when both fallbacks yield
     * null.
     */
    val deskCardItems: MutableList<DeskCardVo.DeskCardItem>?
        get() {
            val items = refreshedItems
            if (!items.isEmpty()) {
                return items
            }
            val cachedCards = this.cachedDeskCards
            return cachedCards ?: this.configuredDeskCards
        }

    /**
     * Below Android 8 it is false without touching the cache, because the pin API used here only
     * exists from that level on.
     */
    val isAddWidgetSupported: Boolean
        get() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return false
            }

            if (null != pinSupportCache) {
                return pinSupportCache!!
            }

            val context = appContext
            try {
                val manager =
                    AppWidgetManager.getInstance(context)
                pinSupportCache = manager.isRequestPinAppWidgetSupported
            } catch (e: Exception) {
                pinSupportCache = false
                ShortDramaLogger.logError(TAG, "------isSupportAddWidget exception------")
                val info = Log.getStackTraceString(e)
                ShortDramaLogger.logError(TAG, info)
            }
            return null != pinSupportCache && pinSupportCache!!
        }

    /**
     * The iterator's `remove` lets finished listeners be taken out while the list is being walked,
     * without a concurrent modification error; `addType` is passed only to failure-aware
     * listeners.
     */
    fun notifySuccess(addType: Int = -1) {
        val iterator: MutableIterator<WidgetAddListener> = callbacks.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next()
            if (listener is WidgetAddFailureListener) {
                listener.onWidgetAdded(addType)
                if (listener.isFinished()) {
                    iterator.remove()
                }
            } else {
                listener.onAdded()
            }
        }
    }

    /**
     * Same dispatch as `notifySuccess`: failure-aware listeners get the type and message and may
     * unregister themselves, and plain listeners only get `onAddFailed`.
     */
    private fun notifyFailed(addType: Int, msg: String) {
        val iterator: MutableIterator<WidgetAddListener> = callbacks.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next()
            if (listener is WidgetAddFailureListener) {
                listener.onFailed(addType, msg)
                if (listener.isFinished()) {
                    iterator.remove()
                }
            } else {
                listener.onAddFailed()
            }
        }
    }

    /**
     * Sends the standard widget update broadcast directly to the given provider with all of its
     * instance ids; nothing is sent when no instance of that provider is on the home screen.
     */
    private fun sendRefreshWidget(widgetClass: Class<*>) {
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        val ids =
            appWidgetManager.getAppWidgetIds(ComponentName(AppContextHolder.getInstance().appContext, widgetClass))
        for (id in ids) {
            ShortDramaLogger.e(TAG) { " ${widgetClass.getSimpleName()} content views refresh：  AppWidgetId:$id" }
        }
        if (ids.isNotEmpty()) {
            val updateIntent = Intent("android.appwidget.action.APPWIDGET_UPDATE")
            updateIntent.component = ComponentName(appContext, widgetClass)
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            appContext.sendBroadcast(updateIntent)
        }
    }

    /**
     * Does nothing unless a follow-drama widget is already placed. A null or empty server result
     * leaves memory, preferences and widgets untouched.
     */
    fun refreshWidget() {
        if (!hasAddedWidget()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // Always yields MAX_WIDGET_ITEMS cards when the defaults suffice: 6 server items are
            // cut to 4, and 2 server items are followed by the first 2 default items.
            PlatformRepo().getDeskCard()?.elements?.takeIf { it.isNotEmpty() }?.let { apiItems ->
                val limited =
                    apiItems.take(MAX_WIDGET_ITEMS).toMutableList()
                val missing = MAX_WIDGET_ITEMS - limited.size
                if (missing > 0) {
                    // pad with the default configured dramas
                    val fallback = configuredDeskCards?.take(missing) ?: emptyList()
                    limited.addAll(fallback)
                }
                // A failed save is only logged; the fresh list is still used in memory and pushed
                // to the widgets.
                try {
                    SpManager.putString(
                        WIDGET_CACHE_SP_NAME,
                        CACHED_DRAMA_DATA_KEY,
                        Gson().toJson(limited)
                    )
                } catch (exception: Exception) {
                    Logger.log(TAG, exception.message)
                }
                refreshedItems = limited

                // Both providers are refreshed after `refreshedItems` is set, so their
                // `deskCardItems` reads see the new list.
                sendRefreshWidget(FollowDramaWidgetProvider::class.java)
                sendRefreshWidget(AssistantScreenWidgetProvider::class.java)

            }

        }
    }

    fun addCallback(callback: WidgetAddListener) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: WidgetAddListener) {
        callbacks.remove(callback)
    }

    /**
     * A null context returns without calling any listener, unlike the old-system and
     * unsupported-launcher cases, which report failure.
     */
    fun requestAddWidget(context: Context?, addType: Int = -1) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notifyFailed(addType, "system version below android 8")
            return
        }
        if (context == null) {
            return
        }
        val manager =
            AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, FollowDramaWidgetProvider::class.java)
        // An already placed widget counts as success at once, and no pin request is made.
        if (hasAddedWidget()) {
            notifySuccess(addType)
            return
        }
        // The launcher fires this broadcast at `FollowDramaWidgetProvider` once the user places
        // the widget, carrying `biz_add_type` so the provider can report which flow added it.
        val intent = Intent(context, FollowDramaWidgetProvider::class.java)
        intent.setAction(ADD_WIDGET_SUCCESS_ACTION)
        var flag = PendingIntent.FLAG_UPDATE_CURRENT
        // Android 12 and later require an explicit mutability flag. A mutable intent lets the
        // system add the new widget id to the callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE
        }
        // A random request code from 1 to 0xFFFE makes each request's PendingIntent distinct, so a
        // later request does not overwrite the add type of one still pending.
        val requestCode = Random.nextInt(1, 0xFFFF)
        intent.putExtra("biz_add_type", addType)
        val successCallback = PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            flag
        )
        if (manager.isRequestPinAppWidgetSupported()) {
            // Extra options handed to the launcher along with the pin request.
            val extras = Bundle()
            extras.putBoolean(WIDGET_MANAGER_HIDE_APPROVAL_DIALOG_DISABLE_KEY, true)
            extras.putBoolean(WIDGET_MANAGER_SKIP_CONFIRM_KEY, true)
            manager.requestPinAppWidget(componentName, extras, successCallback)
        } else {
            notifyFailed(addType, "widget manager not support")
        }
    }

    interface WidgetAddListener {
        fun onAddFailed()

        fun onAdded()
    }

    /**
     * Bridges the old no-argument callbacks to the typed ones with type -1 and message "default",
     * so implementers only need `onFailed` and `onWidgetAdded`.
     */
    interface WidgetAddFailureListener : WidgetAddListener {
        @Deprecated("失败原因需要被归类", ReplaceWith("onFailed(WidgetAddType.NONE, \"default\")"))
        override fun onAddFailed() {
            onFailed(-1, "default")
        }

        @Deprecated("业务类型需要被具体划分", ReplaceWith("onWidgetAdded(WidgetAddType.NONE)"))
        override fun onAdded() {
            onWidgetAdded(-1)
        }

        fun onFailed(addType: Int, msg: String)

        /**
         * Returning true makes the manager unregister this listener right after it handles a
         * success or failure.
         */
        fun isFinished(): Boolean {
            return false
        }

        fun onWidgetAdded(addType: Int)

    }

    companion object {
        const val TAG: String = "FollowDramaWidgetManager"
        private const val SPLASH_ACTIVITY_CLASS = "com.heytap.yoli.splash.SplashMcsActivity"
        private const val CACHED_DRAMA_DATA_KEY = "cached_widget_drama_data"
        private const val WIDGET_CACHE_SP_NAME = "widget_cache"
        private const val WIDGET_MANAGER_SKIP_CONFIRM_KEY = "SKIP_CONFIRM"
        private const val WIDGET_MANAGER_HIDE_APPROVAL_DIALOG_DISABLE_KEY =
            "approval_dialog_disable"
        const val ADD_WIDGET_SUCCESS_ACTION: String = "add_widget_success"

        /**
         * Always the one eager instance held by `InstanceHolder`.
         */
        fun getInstance(): FollowDramaWidgetManager {
            return InstanceHolder.get()
        }

        @JvmStatic
        fun buildMainTabPendingIntent(): PendingIntent {
            val splashIntent = Intent()
            splashIntent.setClassName(
                AppContextHolder.getInstance().appContext,
                SPLASH_ACTIVITY_CLASS
            )

            val builder = Uri.parse(
                "shortvideo://shortvideo.example/main/tab?tabType=" + TabTypeHelper.TabType.FOLLOW.type
            ).buildUpon()

            var flags = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = flags or PendingIntent.FLAG_IMMUTABLE
            }

            splashIntent.setData(Uri.parse(builder.build().toString()))

            val wParams = WidgetStatParams(
                1, mapOf(

                )
            )
            splashIntent.putExtra("widget_stat_params", wParams)

            return PendingIntent.getActivity(appContext, 0, splashIntent, flags)
        }

        @JvmStatic
        fun buildDetailIntent(addType: Int, deskCardItem: DeskCardVo.DeskCardItem): Intent {
            val intentParams = HashMap<String, String>().apply {
                put("dramaId", deskCardItem.duanjuId)
                put("source", deskCardItem.source)
                put("cover_img_url", deskCardItem.coverImageUrl)
                put("dramaTitle", deskCardItem.title)
                put("playHistoryIndex", "true")
                put("fromWidget", "true")
                put(
                    "openFrom",
                    "widget_icon_CT_duanju_${deskCardItem.duanjuId}_DP"
                )
                put("showSplashAd", "0")
            }

            val builder = Uri.parse(
                "shortvideo://shortvideo.example/shortDrama/detail"
            ).buildUpon()

            intentParams.forEach { (key, value) ->
                builder.appendQueryParameter(key, value)
            }
            val intent = Intent()
            intent.setData(Uri.parse(builder.toString()))

            val wParams =
                WidgetStatParams(
                    2, WidgetStatParams.buildCardStatMap(
                        addType,
                        deskCardItem
                    )
                )
            intent.putExtra("widget_stat_params", wParams)
            return intent

        }

        @JvmStatic
        fun buildDetailPendingIntent(
            addType: Int,
            deskCardItem: DeskCardVo.DeskCardItem,
            intentBuilder: (HashMap<String, String>) -> HashMap<String, String>
        ): PendingIntent {
            val intentParams = HashMap<String, String>().apply {
                put("dramaId", deskCardItem.duanjuId)
                put("source", deskCardItem.source)
                put(
                    "cover_img_url",
                    deskCardItem.coverImageUrl
                )
                put("dramaTitle", deskCardItem.title)
                put("playHistoryIndex", "true")
                put("fromWidget", "true")
                put("showSplashAd", "0")
                // The map returned by `intentBuilder` is ignored, so callers must add or change
                // entries in the map they are given.
                this.apply { intentBuilder.invoke(this) }
            }

            val builder = Uri.parse(
                "shortvideo://shortvideo.example/shortDrama/detail"
            ).buildUpon()

            intentParams.forEach { (key, value) ->
                builder.appendQueryParameter(key, value)
            }

            val intent = Intent()
            intent.setClassName(
                appContext,
                SPLASH_ACTIVITY_CLASS
            )
            intent.setData(Uri.parse(builder.toString()))

            intent.putExtra(
                "widget_stat_params",
                WidgetStatParams(
                    2, WidgetStatParams.buildCardStatMap(
                        addType, deskCardItem
                    )
                )
            )

            return PendingIntent.getActivity(
                appContext, 0, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
        }

        @JvmStatic
        fun shouldShowWidget(shortDramaInfo: ShortDramaInfo?, addType: Int): Boolean {
            if (shortDramaInfo == null) {
                return false
            }
            return checkNetWorkConnected() && checkShortcutConfig(shortDramaInfo)
                    && checkDrama(addType, shortDramaInfo)
                    && checkLimit(shortDramaInfo, addType)
                    && shortDramaInfo.isFollowStatus.not()
        }

        private fun checkNetWorkConnected(): Boolean {
            if (NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
                return true
            }
            ShortDramaLogger.i(TAG, "checkNetWorkConnected false")
            return false
        }

        /**
         * Daily reminder limits apply only to add type 3; any other type passes this check.
         */
        private fun checkLimit(
            shortDramaInfo: ShortDramaInfo,
            addType: Int
        ): Boolean {
            if (addType == 3) {
                if (isExceedRemindLimitByAll()) {
                    ShortDramaLogger.i(TAG, "checkLimit drama exceedRemindLimitByAll")
                    return false
                }
                if (isExceedRemindLimitByDrama(shortDramaInfo)) {
                    ShortDramaLogger.i(TAG, "checkLimit exceedRemindLimitByDrama")
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun checkDrama(
            addType: Int,
            drama: ShortDramaInfo
        ): Boolean {
            if (DramaRewardHelper.hasRewarded(drama)) {
                ShortDramaLogger.i(TAG, "checkDrama drama has rewarded")
                return false
            }
            /**
             * 全集解锁不展示，类型 4 除外
             */
            if (drama.isAllUnlocked && addType != 4) {
                ShortDramaLogger.i(TAG, "checkDrama drama allUnlocked")
                return false
            }
            return true
        }

        @JvmStatic
        private fun checkShortcutConfig(shortDramaInfo: ShortDramaInfo): Boolean {
            if (ShortDramaConfigManager.isShortcutRewardEnabled().not()) {
                ShortDramaLogger.i(
                    TAG,
                    "checkConfig shouldRewardByShortcut:false"
                )
                return false
            }

            if (ShortDramaConfigManager.isDramaInScope(shortDramaInfo.uniqueId).not()) {
                ShortDramaLogger.i(
                    TAG,
                    "checkConfig shortcutRewardDramaIds not contain"
                )
                return false
            }
            return true
        }

        /**
         * The limit is inclusive: with a daily limit of 3, a count of 3 already counts as
         * exceeded.
         */
        private fun isExceedRemindLimitByAll(): Boolean {
            val countAll = ShortDramaRemindSp.getAllRemindCount()
            ShortDramaLogger.e(TAG) { "isExceedRemindLimitByAll:$countAll" }
            return countAll >= ShortDramaConfigManager.shortcutShowLimitAllByDay
        }

        /**
         * 该剧总提醒次数是否达到配置上限
         */
        private fun isExceedRemindLimitByDrama(
            shortDramaInfo: ShortDramaInfo
        ): Boolean {
            val countByDrama =
                ShortDramaRemindSp.getDramaRemindCount(
                    LimitCountDramaSpInfo(
                        shortDramaInfo.source, shortDramaInfo.id
                    )
                )
            ShortDramaLogger.i(
                TAG,
                "isExceedShortcutRemindByDramaLimit:countByDrama = $countByDrama"
            )
            return countByDrama >= ShortDramaConfigManager.shortcutShowLimitDramaByDay
        }

        /**
         * 是否已添加短剧小组件
         */
        @JvmStatic
        fun hasAddedWidget(): Boolean {
            val exist = queryWidgetIds(appContext).isNotEmpty()
            ShortDramaLogger.i(TAG, "hasAddedWidget:$exist")
            return exist
        }

        @JvmStatic
        private fun queryWidgetIds(appContext: Context): IntArray {
            return AppWidgetManager.getInstance(appContext).getAppWidgetIds(
                ComponentName(
                    appContext,
                    FollowDramaWidgetProvider::class.java
                )
            )
        }

        /**
         * Fetched once when the companion is initialised; every helper and the manager itself
         * share this context.
         */
        val appContext: Context = AppContextHolder.getInstance().appContext

        @JvmStatic
        private fun readAssetText(path: String?): String? {
            try {
                val `is` = FeedUtilities.getResources()
                    .assets
                    .open(path!!)
                val stringBuilder = StringBuilder()
                val reader =
                    BufferedReader(InputStreamReader(`is`))
                var line: String? = null
                reader.use {
                    while ((reader.readLine().also { line = it }) != null) {
                        stringBuilder.append(line)
                    }
                }
                return stringBuilder.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * Number of cards `refreshWidget` stores and shows, including default padding.
         */
        private const val MAX_WIDGET_ITEMS = 4

        /**
         * The singleton is created eagerly when InstanceHolder loads. The callbacks list is not
         * synchronized.
         */
        object InstanceHolder {
            /**
             * Exposed as a plain static field so Java callers can read the instance without going
             * through `get`.
             */
            @JvmField
            val MANAGER: FollowDramaWidgetManager = FollowDramaWidgetManager()

            fun get(): FollowDramaWidgetManager {
                return MANAGER
            }
        }
    }
}
