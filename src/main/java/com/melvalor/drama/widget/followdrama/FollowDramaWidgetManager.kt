/*
 * Manages two kinds of home-screen widget, one for followed dramas and one for the assistant
 * screen. It asks the launcher to pin a widget, fetches card items and search hint words, caches
 * them in the widget_cache preferences, and builds the PendingIntents that widget taps launch. A
 * lazily created singleton holds the in-memory card list, the hint words and the pending add
 * callbacks. The companion supplies helpers that read placed widget ids and check reward
 * eligibility. refreshWidget and getSearchDarkWordsWithCold fetch data on the IO dispatcher, store
 * it, then broadcast ACTION_APPWIDGET_UPDATE so the providers redraw. The getters then read memory
 * first, then preferences, then a bundled asset.
 */
package com.melvalor.drama.widget.followdrama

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
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.melvalor.response.bingeWatch.DeskCardVo.DeskCardItem
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.sp.SpManager
import com.heytap.yoli.component.stat.bean.WidgetStatParams
import com.dalreren.perftest.AppDispatchers
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DramaRewardHelper
import com.dalreren.perftest.LogHelper
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.launch
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities
import com.melvalor.drama.provider.ISearchModuleProvider
import com.melvalor.drama.repository.PlatformRepo
import com.melvalor.drama.widget.followdrama.bean.DeskCardDarkWord
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlin.random.Random

class FollowDramaWidgetManager private constructor() {

    /**
     * One-shot listener for a widget add request: after being invoked through notifySuccess or
     * notifyAddFailed it is dropped from the list. Implementers must supply onSuccess; onFailure
     * only logs unless overridden.
     */
    interface WidgetAddCallback {
        fun onSuccess(type: Int)
        fun onFailure(code: Int, reason: String) {
            ShortDramaLogger.logErrorMsg(TAG, "addWidgetCallback failed $code:$reason")
        }
    }

    companion object {

        const val TAG = "FollowDramaWidgetManager"
        const val SP_WIDGET_CACHE = "widget_cache"

        private const val KEY_CACHED_DRAMA_DATA = "cached_widget_drama_data"
        private const val KEY_WIDGET_SIZE = "widget_size"

        /**
         * Read once, when the companion is initialised, so the hub must already hold an
         * application context by then; the context getter below always returns this same value.
         */
        private val appContext: Context = ContextListenerHub.getInstance().appContext


        private const val MAX_WIDGET_ITEMS = 4

        private const val KEY_APPROVAL_DIALOG_DISABLE = "approval_dialog_disable"
        private const val KEY_SKIP_CONFIRM = "SKIP_CONFIRM"
        const val ACTION_ADD_WIDGET_SUCCESS = "add_widget_success"
        private const val FOLLOW_WIDGET_PROVIDER =
            "com.heytap.yoli.shortDrama.deskWidget.FollowDramaWidgetProvider"
        private const val ASSISTANT_WIDGET_PROVIDER =
            "com.heytap.yoli.shortDrama.deskWidget.AssistantScreenWidgetProvider"
        private const val MAIN_ACTIVITY_CLASS = "com.heytap.yoli.maintabact.MainMcsActivity"

        const val KEY_CACHED_DARK_LIST = "cached_widget_dark_list"

        /**
         * Holder idiom: the Kotlin object is initialised on first access under JVM class-init
         * locking, so getInstance creates exactly one manager lazily.
         */
        object InstanceHolder {
            val instance: FollowDramaWidgetManager = FollowDramaWidgetManager()
        }

        fun getInstance(): FollowDramaWidgetManager = InstanceHolder.instance

        val context: Context
            get() = appContext

        @JvmStatic
        fun isRewardEligible(info: ShortDramaInfo?, addType: Int): Boolean {
            return info != null
                    && isNetworkAvailable()
                    && checkRewardConfig(info)
                    && isDramaRewardable(addType, info)
                    && !info.isFollowStatus
        }

        @JvmStatic
        private fun checkRewardConfig(info: ShortDramaInfo): Boolean {
            // Both gates must pass: shortcut rewards enabled globally, and the drama's uniqueId
            // inside the configured scope.
            val configManager = ShortDramaConfigManager
            if (!configManager.isShortcutRewardEnabled()) {
                ShortDramaLogger.logInfoMsg(TAG, "checkConfig shouldRewardByShortcut:false")
                return false
            }
            if (!configManager.isDramaInScope(info.uniqueId)) {
                ShortDramaLogger.logInfoMsg(TAG, "checkConfig shortcutRewardDramaIds not contain")
                return false
            }
            return true
        }

        private fun isNetworkAvailable(): Boolean {
            if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
                ShortDramaLogger.logInfoMsg(TAG, "checkNetWorkConnected false")
                return false
            }
            return true
        }

        @JvmStatic
        fun isDramaRewardable(addType: Int, drama: ShortDramaInfo): Boolean {
            // Only addType values 1 and 2 can earn a reward; any other value, including the -1
            // default used by addWidget, is rejected here.
            if (addType != 1
                && addType != 2
            ) {
                ShortDramaLogger.logInfoMsg(
                    TAG,
                    "checkDrama drama addType can not get rewarded:$addType"
                )
                return false
            }
            // A drama already rewarded, or one with every episode unlocked, has nothing left to
            // grant, so it returns false.
            if (DramaRewardHelper.hasRewarded(drama)) {
                ShortDramaLogger.logInfoMsg(TAG, "checkDrama drama has rewarded")
                return false
            }
            if (drama.isAllUnlocked) {
                ShortDramaLogger.logInfoMsg(TAG, "checkDrama drama allUnlocked")
                return false
            }
            return true
        }

        @JvmStatic
        private fun getAppWidgetIds(context: Context, componentProvider: String): IntArray {
            // Returns the ids of every placed instance of the named provider class in this
            // package; an empty array means none is on the home screen.
            val awm = AppWidgetManager.getInstance(context)
            return awm.getAppWidgetIds(ComponentName(context, componentProvider))
        }

        @JvmStatic
        fun hasFollowDramaWidget(): Boolean {
            val result = getAppWidgetIds(context, FOLLOW_WIDGET_PROVIDER).isNotEmpty()
            ShortDramaLogger.logInfoMsg(TAG, "hasAddedFollowDramaWidget:$result")
            return result
        }

        /**
         * Whether the number of follow-drama widgets placed changed since the last call (the count
         * is kept in the widget cache preferences).
         */
        @JvmStatic
        fun isWidgetSizeChange(): Boolean {
            // Has a side effect: the current count overwrites the stored one, so a second call
            // with no change in between returns false. Example: stored 0, one widget now placed,
            // returns true and stores 1; the next call compares 1 with 1 and returns false.
            val size = getAppWidgetIds(appContext, FOLLOW_WIDGET_PROVIDER).size
            val lastSize = SpManager.getInt(SP_WIDGET_CACHE, KEY_WIDGET_SIZE, 0)
            SpManager.putInt(SP_WIDGET_CACHE, KEY_WIDGET_SIZE, size)
            return size != lastSize
        }

        @JvmStatic
        fun hasAssistantScreenWidget(): Boolean {
            val result = getAppWidgetIds(context, ASSISTANT_WIDGET_PROVIDER).isNotEmpty()
            ShortDramaLogger.logInfoMsg(TAG, "hasAddedAssistantScreenWidget:$result")
            return result
        }

        /**
         * 获取一个 小组件内容对应的详情页 Intent
         */
        @JvmStatic
        fun getDetailPageIntent(addType: Int, deskCardItem: DeskCardItem): Intent {
            // Builds the same query parameters as fillDetailParams plus an openFrom tag that
            // embeds the drama id; HashMap iteration means the parameter order in the URI is
            // unspecified.
            val params = HashMap<String, String>()
            params["dramaId"] = deskCardItem.duanjuId
            params["source"] = deskCardItem.source
            params["cover_img_url"] = deskCardItem.coverImageUrl
            params["dramaTitle"] = deskCardItem.title
            params["playHistoryIndex"] = "true"
            params["fromWidget"] = "true"
            params["openFrom"] = "widget_icon_CT_" + deskCardItem.duanjuId + "_DP"

            val url = "melvalor://melvalor.com/shortDrama/detail"
            val uri = Uri.parse(url).buildUpon()
            for ((key, value) in params) {
                uri.appendQueryParameter(key, value)
            }
            val intent = Intent()
            intent.data = Uri.parse(uri.toString())
            // Stat extras travel with the intent under widget_stat_params; the leading 2 is passed
            // through unchanged, like the tap kinds used by the tab and search intents.
            intent.putExtra(
                "widget_stat_params",
                WidgetStatParams(2, WidgetStatParams.buildCardStatMap(addType, deskCardItem))
            )
            return intent
        }

        @JvmStatic
        fun getDetailPagePendingIntent(
            addType: Int,
            deskCardItem: DeskCardItem,
            block: (HashMap<String, String>) -> HashMap<String, String>
        ): PendingIntent {
            // If the card carries its own jumpUrl, that URL is used as is and params only gets
            // what the block adds; otherwise fillDetailParams supplies the detail URL and drama
            // fields.
            val params = HashMap<String, String>()
            var url = deskCardItem.jumpUrl
            if (url.isNullOrEmpty()) {
                url = fillDetailParams(deskCardItem, params)
            }
            // The block's return value is ignored, so callers must add entries to the map they
            // receive rather than return a new one.
            block(params)
            val uriBuilder = Uri.parse(url).buildUpon()
            for ((key, value) in params) {
                uriBuilder.appendQueryParameter(key, value)
            }
            ShortDramaLogger.logDebug(TAG) { "getDetailPagePendingIntent url:$uriBuilder" }
            val intent = Intent()
            intent.setClassName(context, MAIN_ACTIVITY_CLASS)
            intent.data = Uri.parse(uriBuilder.toString())
            intent.putExtra(
                "widget_stat_params",
                WidgetStatParams(2, WidgetStatParams.buildCardStatMap(addType, deskCardItem))
            )
            // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
            // there; older releases get only FLAG_UPDATE_CURRENT.
            val flags = if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Request code 0 is shared by every activity PendingIntent built here, so they differ
            // only by intent data. Two calls with the same URI resolve to one PendingIntent whose
            // extras FLAG_UPDATE_CURRENT replaces.
            return PendingIntent.getActivity(context, 0, intent, flags)
        }

        /**
         * Fills params in place with the drama's id, source, cover, title and the widget flags,
         * and returns the base detail URL that those params are appended to.
         */
        private fun fillDetailParams(
            dramaItem: DeskCardItem,
            params: HashMap<String, String>
        ): String {
            params["dramaId"] = dramaItem.duanjuId
            params["source"] = dramaItem.source
            params["cover_img_url"] = dramaItem.coverImageUrl
            params["dramaTitle"] = dramaItem.title
            params["playHistoryIndex"] = "true"
            params["fromWidget"] = "true"
            return "melvalor://melvalor.com/shortDrama/detail"
        }

        @JvmStatic
        fun getTabPendingIntent(block: (HashMap<String, String>) -> HashMap<String, String>): PendingIntent {
            val intent = Intent()
            intent.setClassName(ContextListenerHub.getInstance().appContext, MAIN_ACTIVITY_CLASS)
            // The target tab type comes first in the query string; the block's parameters follow
            // it in HashMap order.
            var url = "melvalor://melvalor.com/main/tab?tabType=" + TabTypeHelper.TabType.THEATER.type
            val params = HashMap<String, String>()
            block(params)
            val uri = Uri.parse(url).buildUpon()
            for ((key, value) in params) {
                uri.appendQueryParameter(key, value)
            }
            url = uri.toString()
            intent.data = Uri.parse(url)
            val flags = if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Stat kind 1 with an empty map marks a tab tap, which carries no per-card data.
            intent.putExtra(
                "widget_stat_params",
                WidgetStatParams(1, mutableMapOf())
            )
            return PendingIntent.getActivity(context, 0, intent, flags)
        }

        @JvmStatic
        fun getSearchDarkWordsWithCold() {
            // Work runs only when a follow widget is placed; otherwise nothing is fetched and the
            // cached hint words stay as they were.
            if (hasFollowDramaWidget()) {
                // 空余线程 判断有桌面卡 请求搜索暗词 Thread name
                ShortDramaLogger.logInfoMsg(TAG, "空余线程 判断有桌面卡 请求搜索暗词 Thread name ${Thread.currentThread().name}")
                CoroutineScope(AppDispatchers.io()).launch {
                    val getDarkWordList =
                        ProviderRegistry.getProvider(ISearchModuleProvider::class.java)
                            .getHotWords()
                    ShortDramaLogger.logInfoMsg(TAG, "darkList:$getDarkWordList")
                    // The fetched list is wrapped with a second value of 0 before being stored in
                    // memory and in preferences. getDeskCardWordData later reads that same JSON
                    // back.
                    val deskCardDarkWord = DeskCardDarkWord(getDarkWordList, 0)
                    // A serialisation or storage error is only logged; the in-memory assignment on
                    // the line before it has already taken effect by then.
                    runCatching {
                        getInstance().darkWord = deskCardDarkWord
                        val cacheData = Gson().toJson(deskCardDarkWord)
                        SpManager.putString(
                            SP_WIDGET_CACHE,
                            KEY_CACHED_DARK_LIST,
                            cacheData
                        )
                    }.onFailure {
                        ShortDramaLogger.logErrorFormat(TAG, it.message)
                    }

                    val baseUserPrivacyService =
                        ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                    // Widgets are redrawn only after the user has agreed to the privacy terms,
                    // since refreshWidget makes a further network request.
                    if (baseUserPrivacyService.isPrivacyAgreed()) {
                        getInstance().refreshWidget()
                    }

                }

            }
        }

        @JvmStatic
        fun getSearchPendingIntent(
            darkWork: String,
            block: (HashMap<String, String>) -> HashMap<String, String>
        ): PendingIntent {
            // The block's parameters are added first and the hint word last, under
            // followDramaAppWidgetDarkWord, so the search page receives the word shown on the
            // widget.
            val url = "melvalor://melvalor.com/search/searchMainPage"
            val params: HashMap<String, String> = hashMapOf()
            block(params)
            val uri = Uri.parse(url).buildUpon()
            for ((key, value) in params) {
                uri.appendQueryParameter(key, value)
            }

            uri.appendQueryParameter("followDramaAppWidgetDarkWord", darkWork)
            val intent = Intent()
            intent.setClassName(context, MAIN_ACTIVITY_CLASS)
            intent.data = Uri.parse(uri.toString())
            val flag = if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            // Stat kind 3 with an empty map marks a search tap.
            intent.putExtra(
                "widget_stat_params",
                WidgetStatParams(3, mutableMapOf())
            )
            return PendingIntent.getActivity(context, 0, intent, flag)
        }

        @JvmStatic
        private fun readAssetText(string: String?): String? {
            return try {
                val assets = FeedUtilities.getResources()
                    .assets
                val open = assets.open(string!!)
                BufferedReader(InputStreamReader(open)).use { bufferedReader ->
                    var line: String = ""
                    var text: String? = ""
                    while (bufferedReader.readLine()?.also { text = it } != null) {
                        line = line + text
                    }
                    line
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }


    /**
     * Subclasses of TypeToken capture the full generic type despite erasure, so Gson can build a
     * typed list or object; the two list tokens describe the same type.
     */
    class DeskCardDarkWordToken : TypeToken<DeskCardDarkWord>()

    class DefaultDramaListToken : TypeToken<List<DeskCardItem>>()

    class DeskCardItemListToken : TypeToken<List<DeskCardItem>>()

    /**
     * Latest search hint words; set by the background fetch and filled lazily from preferences by
     * getDeskCardWordData.
     */
    var darkWord: DeskCardDarkWord? = null
    /**
     * In-memory card items last built by refreshWidget; the list is cleared and refilled in place
     * rather than replaced.
     */
    private val deskCardItems: MutableList<DeskCardItem> = ArrayList()
    /**
     * Tri-state cache for pin support: null means not yet asked, and once set the answer is never
     * queried again.
     */
    private var pinSupported: Boolean? = null
    private val callbacks = mutableListOf<WidgetAddCallback>()
    /**
     * Memoised default list parsed from the bundled asset, so the file is read at most once unless
     * it parses to an empty list.
     */
    private var cachedDramaList: List<DeskCardItem>? = null

    /**
     * Sends ACTION_APPWIDGET_UPDATE addressed to the provider, listing every placed id, which
     * makes the provider rebuild those widgets. Nothing is sent when no instance is placed.
     */
    private fun sendRefreshWidget(widgetPath: String) {
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        val componentName = ComponentName(ContextListenerHub.getInstance().appContext, widgetPath)
        val ids = appWidgetManager.getAppWidgetIds(componentName)
        ids.forEach { id ->
            ShortDramaLogger.logDebug(TAG) { " $widgetPath content views refresh：  AppWidgetId:$id" }
        }
        if (ids.isNotEmpty()) {
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            intent.component = componentName
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            appContext.sendBroadcast(intent)
        }
    }

    private fun tryRequestPinAppWidget(
        context: Context?,
        provider: ComponentName,
        pendingIntent: PendingIntent,
        addType: Int
    ) {
        // Pinning requires API 26; below that, or with a null context, it returns without
        // notifying callbacks.
        if (Build.VERSION.SDK_INT < 26) return
        if (context == null) return
        val appWidgetManager = AppWidgetManager.getInstance(context)
        try {
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                // These two booleans are passed to the launcher as pin extras, keyed by the
                // constants above.
                val extras = Bundle().apply {
                    putBoolean(KEY_SKIP_CONFIRM, true)
                    putBoolean(KEY_APPROVAL_DIALOG_DISABLE, true)
                }
                // Success is not reported here; it arrives later through the broadcast
                // pendingIntent when the launcher places the widget. Only an unsupported manager
                // or a thrown exception ends the request here with notifyAddFailed.
                appWidgetManager.requestPinAppWidget(provider, extras, pendingIntent)
            } else {
                notifyAddFailed(addType, "widget manager not support")
            }
        } catch (e: Exception) {
            notifyAddFailed(addType, "add widget exception:${e.message}")
            ShortDramaLogger.logErrorMsg(TAG, "tryRequestPinAppWidget exception:${e.message}")
        }
    }

    private fun loadCachedDramaList(): List<DeskCardItem>? {
        // Returns the card list last saved by refreshWidget, parsed with the same list type it was
        // written with.
        val cachedData =
            SpManager.getString(SP_WIDGET_CACHE, KEY_CACHED_DRAMA_DATA, "")
        return if (cachedData != null) {
            LogHelper.debug(TAG, "cached data is $cachedData")
            val type: Type = DeskCardItemListToken().type
            Gson().fromJson(cachedData, type)
        } else {
            null
        }
    }

    private fun getDefaultDramaList(): List<DeskCardItem>? {
        // A cached non-empty list returns immediately; otherwise the asset is read and parsed, and
        // a missing or unreadable asset returns null.
        if (!cachedDramaList.isNullOrEmpty()) {
            return cachedDramaList
        }
        val defaultDramaList = readAssetText("follow_drama_list_default_config.json") ?: return null
        cachedDramaList = Gson().fromJson(defaultDramaList, DefaultDramaListToken().type)
        ShortDramaLogger.logInfoMsg(TAG, "getDefaultDramaList：" + cachedDramaList?.size)
        return cachedDramaList
    }

    fun addCallback(callback: WidgetAddCallback) {
        callbacks.add(callback)
    }

    private fun notifyAddFailed(code: Int, reason: String) {
        // The predicate always returns true, so every registered callback receives the failure
        // exactly once and the list ends up empty.
        callbacks.removeAll {
            it.onFailure(code, reason)
            true
        }
    }

    /**
     * Same one-shot drain as notifyAddFailed; the default -1 matches addWidget's default addType.
     */
    fun notifySuccess(type: Int = -1) {
        callbacks.removeAll {
            it.onSuccess(type)
            true
        }
    }

    fun refreshWidget() {
        // Skips the network request entirely when neither widget kind is placed.
        if (!hasFollowDramaWidget() && !hasAssistantScreenWidget()) return
        CoroutineScope(AppDispatchers.io()).launch getDataFromNet@{
            val deskCardVo = PlatformRepo().getDeskCard()
            // A null response, null elements or an empty list leaves memory, preferences and the
            // widgets unchanged.
            deskCardVo?.elements ?: return@getDataFromNet
            if (deskCardVo.elements.isNullOrEmpty()) return@getDataFromNet

            // At most four server items are used, and any shortfall is filled from the default
            // list. Example: the server returns 2, so 2 defaults are appended to make 4; if it
            // returns 6, only the first 4 are kept. If the defaults are missing, fewer than four
            // items remain.
            val configForData = deskCardVo.elements
                .take(4)
                .toMutableList()
            val configSize = configForData.size
            if (configSize < 4) {
                val defaultData = getDefaultDramaList()
                configForData += defaultData?.take(MAX_WIDGET_ITEMS - configSize) ?: emptyList()
                ShortDramaLogger.logInfoMsg(
                    "FollowDramaWidgetManager",
                    "从默认list中获取数据补齐数据：" + configSize
                )
            }

            // The assembled list is saved before the widgets are told to redraw, so
            // getDeskCardItems can still return it after the process restarts and memory is empty.
            try {
                val cacheData = Gson().toJson(configForData)
                SpManager.putString(
                    SP_WIDGET_CACHE,
                    KEY_CACHED_DRAMA_DATA,
                    cacheData
                )
                ShortDramaLogger.logInfoMsg("FollowDramaWidgetManager", "save to sp data：$cacheData")
            } catch (e: Exception) {
                LogHelper.debug(TAG, e.message)
            }

            // Memory is updated before both broadcasts, so a provider that redraws right away sees
            // the new items.
            deskCardItems.clear()
            deskCardItems.addAll(configForData)
            sendRefreshWidget(FOLLOW_WIDGET_PROVIDER)
            sendRefreshWidget(ASSISTANT_WIDGET_PROVIDER)
        }
    }

    /**
     * Callbacks added before this call are settled immediately on an old API level or an existing
     * widget. After a pin request they wait for its outcome, and a null context returns without
     * notifying them.
     */
    fun addWidget(context: Context?, addType: Int = -1) {
        if (Build.VERSION.SDK_INT < 26) {
            notifyAddFailed(addType, "system version below android 8")
            return
        }
        context ?: return
        AppWidgetManager.getInstance(context)
        val provider = ComponentName(context, FOLLOW_WIDGET_PROVIDER)
        // A follow widget already on the home screen counts as success at once, with no pin
        // request.
        if (hasFollowDramaWidget()) {
            notifySuccess(addType)
            return
        }
        val successIntent = Intent().apply {
            component = ComponentName(context, FOLLOW_WIDGET_PROVIDER)
            action = ACTION_ADD_WIDGET_SUCCESS
        }
        // On API 31 and later the callback is mutable, so the system can add extras, such as the
        // new widget id, when it fires.
        val flags = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // A random request code from 1 to 65534 keeps this broadcast from matching a PendingIntent
        // made by an earlier add attempt, so its biz_add_type extra is not overwritten.
        val successCallback = PendingIntent.getBroadcast(
            context, Random.nextInt(1, 65535), successIntent.apply {
                putExtra("biz_add_type", addType)
            }, flags
        )
        tryRequestPinAppWidget(context, provider, successCallback, addType)
    }

    fun getDeskCardWordData(): DeskCardDarkWord? {
        // In-memory words win only when their list is non-empty. Otherwise the cached JSON is
        // parsed and stored back into darkWord, and a parse error returns null.
        if (darkWord != null && !darkWord?.darkWords.isNullOrEmpty()) return darkWord
        val cachedDataString =
            SpManager.getString(SP_WIDGET_CACHE, KEY_CACHED_DARK_LIST, "") ?: return null
        ShortDramaLogger.logDebug(TAG) { "cached data is $cachedDataString" }
        return try {
            val type: Type = DeskCardDarkWordToken().type
            Gson().fromJson<DeskCardDarkWord>(cachedDataString, type).also { darkWord = it }
        } catch (e: Exception) {
            null
        }
    }

    fun getDeskCardItems(): List<DeskCardItem>? {
        // Falls back in order: memory, then the list saved in preferences, then the bundled
        // default list.
        return if (deskCardItems.isNotEmpty()) {
            deskCardItems
        } else loadCachedDramaList() ?: getDefaultDramaList()
    }

    fun isSupportAddWidget(): Boolean {
        if (Build.VERSION.SDK_INT < 26) return false
        // A cached answer returns at once. If the query throws, false is cached, so every later
        // call also returns false.
        if (pinSupported != null) return pinSupported ?: false
        try {
            val appWidgetManager =
                AppWidgetManager.getInstance(appContext)
            pinSupported = appWidgetManager.isRequestPinAppWidgetSupported
        } catch (e: Exception) {
            pinSupported = false
            ShortDramaLogger.logErrorMsg(TAG, "------isSupportAddWidget exception------")
            ShortDramaLogger.logErrorMsg(
                TAG, Log.getStackTraceString(e)
            )
        }
        return pinSupported == true
    }
}
