/*
 * Decides whether to offer a per-drama home-screen shortcut, then builds and requests it.
 * shouldAddShortcut chains environment, network, config, reward-state and daily-limit checks,
 * stops at the first that fails and logs why. handleAddShortcut builds a deep-link intent with
 * buildShortcutIntent and hands it to YoliShortcutUtil. When a callback is given, it watches for
 * the result by re-checking isShortcutExist. A shortcut's existence is matched by id plus label:
 * the drama title for drama shortcuts and a string resource for the home shortcut.
 */
package com.heytap.yoli.shortDrama.utils

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import com.heytap.common.utils.NetworkObserver
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.shortcut.core.Shortcut
import com.heytap.yoli.shortcut.utils.YoliShortcutUtil
import com.dalreren.perftest.DramaRewardHelper
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.ShortDramaRemindSp
import com.dalreren.perftest.ShortcutAddCallback
import com.melvalor.drama.home.R
import com.melvalor.drama.widget.followdrama.bean.LimitCountDramaSpInfo

object ShortcutHelper {

    private const val LOG_TAG = "ShortcutHelper"
    /**
     * The openFrom value is built as this prefix + uniqueId + DRAMA_OPEN_FROM_SUFFIX, and
     * isWidgetShortcutId recognizes ids by the same prefix and suffix.
     */
    private const val WIDGET_ICON_PREFIX = "widget_icon_CT_duanju_"
    private const val DRAMA_OPEN_FROM_SUFFIX = "_DP"
    private const val HOME_SHORTCUT_ID = "short_drama_home_shortcut_id"
    /**
     * Sent as the pageID query parameter of every drama shortcut deep link.
     */
    private var pageId = "page_inner_flow"

    @JvmStatic
    fun shouldAddShortcut(drama: ShortDramaInfo?, source: Int): Boolean {
        // A null drama is rejected without logging.
        if (drama == null) return false
        // && short-circuits, so the preference reads in checkLimit run only after every earlier
        // check has passed.
        return checkEnv(drama) &&
                checkNetworkConnected() &&
                checkConfig(drama) &&
                checkDrama(drama) &&
                checkLimit(drama, source)
    }

    private fun checkConfig(drama: ShortDramaInfo): Boolean {
        val shortDramaConfig = ShortDramaConfigManager.instance
        if (!shortDramaConfig.isShortcutRewardEnabled()) {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "checkConfig shouldRewardByShortcut:false")
            return false
        }

        if (!shortDramaConfig.isDramaInScope(drama.uniqueId)) {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "checkConfig shortcutRewardDramaIds not contain")
            return false
        }
        return true
    }

    private fun checkLimit(drama: ShortDramaInfo, source: Int): Boolean {
        // Only source 1 is subject to the daily show limits; every other source passes this check.
        if(source == 1){
            //检查上限
            if (isExceedRemindLimitByAll()) {
                ShortDramaLogger.logInfoMsg(LOG_TAG, "checkLimit drama exceedRemindLimitByAll")
                return false
            }
            if (isExceedShortcutRemindByDramaLimit(drama)) {
                ShortDramaLogger.logInfoMsg(LOG_TAG, "checkLimit exceedRemindLimitByDrama")
                return false
            }
        }
        return true
    }

    private fun checkNetworkConnected(): Boolean {
        if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "checkNetWorkConnected false")
            return false
        }
        return true
    }

    @JvmStatic
    fun buildShortcutIntent(context: Context, drama: ShortDramaInfo): Intent {
        // Example: uniqueId "abc" gives openFrom "widget_icon_CT_duanju_abc_DP". playIndex is
        // turned into a string because every value becomes a query parameter.
        val map = hashMapOf(
            "pageID" to pageId,
            "dramaId" to drama.id,
            "source" to drama.source,
            "cover_img_url" to drama.coverImageUrl,
            "dramaTitle" to drama.title,
            "index" to drama.playIndex.toString(),
            "playHistoryIndex" to "true",
            "openFrom" to "$WIDGET_ICON_PREFIX${drama.uniqueId}${DRAMA_OPEN_FROM_SUFFIX}",
            "showSplashAd" to "0",
        )
        val builder = Uri.parse("melvalor://melvalor.com/shortDrama/detail").buildUpon()
        // A HashMap does not keep insertion order, so the order of the parameters in the URI is
        // unspecified; appendQueryParameter encodes each value.
        map.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }
        // An explicit intent to the named activity, carrying the built deep link as its data URI.
        return Intent().apply {
            setClassName(context, "com.heytap.yoli.splash.SplashMcsActivity")
            val deepLink = builder.toString()
            data = Uri.parse(deepLink)
        }
    }

    fun prepareShortcut(context: Context, callback: ShortcutAddCallback? = null) {
    }

    @JvmStatic
    fun handleAddShortcut(
        context: Context?,
        drama: ShortDramaInfo,
        icon: Drawable? = null,
        callback: ShortcutAddCallback? = null
    ) {
        // A null context returns early, so the callback is never invoked.
        if (context == null) return
        ShortDramaLogger.logInfoMsg(LOG_TAG,"handleAddShortcut,callback = $callback")
        // The uniqueId and title passed here are the same id and label pair that isShortcutExist
        // later queries.
        YoliShortcutUtil.handleAddShortcut(
            context,
            drama.uniqueId,
            drama.title,
            drama.coverImageUrl,
            icon,
            buildShortcutIntent(context, drama), true
        )
        // The watcher gets a lambda that re-runs isShortcutExist. Without a callback, nothing
        // watches whether the shortcut was added.
        callback?.let {
            ShortDramaAddShortcutWatcher().watch(
                context,
                { isShortcutExist(drama) },
                it
            )
        }
    }

    // 是否超出了剧集提醒弹窗的每日展示次数
    private fun isExceedRemindLimitByAll(): Boolean {
        val countAll = ShortDramaRemindSp.getAllRemindCount()
        ShortDramaLogger.logDebugMsg(LOG_TAG, "isExceedRemindLimitByAll:$countAll")
        // Uses >=, so reaching the limit already counts as exceeded. Example: a limit of 3 with a
        // count of 3 blocks the shortcut.
        return countAll >= ShortDramaConfigManager.instance.shortcutShowLimitAllByDay
    }

    // 快捷方式的剧集上限
    private fun isExceedShortcutRemindByDramaLimit(drama: ShortDramaInfo): Boolean {
        val countByDrama =
            ShortDramaRemindSp.getDramaRemindCount(LimitCountDramaSpInfo(drama.source, drama.id))
        ShortDramaLogger.logInfoMsg(LOG_TAG, "isExceedShortcutRemindByDramaLimit:countByDrama = $countByDrama")
        return countByDrama >= ShortDramaConfigManager.instance.shortcutShowLimitDramaByDay
    }

    fun canAddHomeShortcut(): Boolean {
        if (!FeatureFlags2.isAtLeastO()) {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "canAddHomeShortcut android version < 8")
            return false
        }
        // The home shortcut is checked under HOME_SHORTCUT_ID with the label read from resources.
        if (isHomeShortcutExist()) {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "canAddHomeShortcut shortcut Exist")
            return false
        }
        return true
    }

    fun checkDrama(drama: ShortDramaInfo): Boolean {
        // A drama that has already been rewarded is rejected before its unlock state is checked. A
        // fully unlocked drama is rejected as well.
        if (DramaRewardHelper.hasRewarded(drama)) {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "checkDrama drama has rewarded")
            return false
        }
        return if (drama.isAllUnlocked) {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "checkDrama drama allUnlocked")
            false
        } else true
    }

    fun checkEnv(drama: ShortDramaInfo): Boolean {
        if (!FeatureFlags2.isAtLeastO()) {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "checkEnv android version < 8")
            return false
        }
        if (isShortcutExist(drama)) {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "checkEnv shortcut Exist")
            return false
        }
        return true
    }

    fun isHomeShortcutExist(): Boolean {
        return Shortcut.exists(HOME_SHORTCUT_ID, getHomeShortcutLabel())
    }

    fun isWidgetShortcutId(id: String?): Boolean {
        // Null and empty ids are rejected. Example: "widget_icon_CT_duanju_abc_DP" matches, but
        // "widget_icon_CT_duanju_abc" fails the suffix test.
        id ?: return false
        if (id.isEmpty()) {
            return false
        }
        if (!id.startsWith(WIDGET_ICON_PREFIX) || !id.endsWith(DRAMA_OPEN_FROM_SUFFIX)) {
            return false
        }
        return true
    }

    @JvmStatic
    fun isShortcutExist(drama: ShortDramaInfo): Boolean {
        return Shortcut.exists(drama.uniqueId, getDramaShortcutLabel(drama))
    }

    fun hasShortcutSupport(context: Context): Boolean {
        return Shortcut.isSupported(context)
    }

    fun getHomeShortcutLabel(): String {
        // Resolved again on every call, so the label follows the current resources.
        return ResourceResolver.instance.getString(
            R.string.short_drama_home_shortcut_name
        )
    }

    fun getDramaShortcutLabel(drama: ShortDramaInfo): String {
        return drama.title
    }

}
