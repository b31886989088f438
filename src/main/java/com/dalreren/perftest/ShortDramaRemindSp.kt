/*
 * Counts short-drama reminders per calendar day, both in total and per source and drama id, in
 * shared preferences under keys that include the current date. Each count is cached in memory
 * together with the day key it was read for, so on a new day the key no longer matches and the
 * stored value is read again. increaseDramaRemindCount first bumps the total. It then loads or
 * reuses the per-drama list, updates or appends the matching entry, and rewrites the whole list as
 * one comma-joined string. A separate file stores a flag for the long-press guide.
 */
package com.dalreren.perftest

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.sp.SpManager
import com.melvalor.drama.widget.followdrama.bean.LimitCountDramaSpInfo
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.ranges.coerceAtLeast

/**
 * 按天记录短剧提醒次数的工具类
 */
object ShortDramaRemindSp {

    private const val TAG = "ShortDramaSp"

    private const val SEPARATOR = ","

    private const val ADD_ALL_COUNT_KEY = "addShortcutRemindCountAllByDay"
    private const val ADD_DRAMA_COUNT_KEY = "addShortcutRemindCountDramaByDay"
    private const val LONG_PRESS_GUIDE_KEY = "shortDramaLongPressGuide"

    private const val ALL_DAY_SP_NAME = "ShortcutRemindAllByDay"
    private const val DRAMA_DAY_SP_NAME = "ShortcutRemindDramaByDay"
    private const val GESTURE_SP_NAME = "ShortDramaGesture"
    /**
     * -1 until a count is set. Together with cachedAllDayKey, it forms a cache that holds only for
     * the day it was written.
     */
    private var cachedAllRemindCount = AtomicInteger(-1)
    private var cachedDramaRemindInfos = CopyOnWriteArrayList<LimitCountDramaSpInfo>()
    private var cachedAllDayKey = ""
    private var cachedDramaDayKey = ""

    /**
     * Calendar.MONTH counts from 0, so +1 gives months 1 to 12. Every day yields a different key,
     * so a new day starts from an absent key.
     */
    private fun buildDayKey(pre: String): String {
        val calendar = Calendar.getInstance()
        return "${pre}_${calendar.get(Calendar.YEAR)}_${calendar.get(Calendar.MONTH) + 1}_${calendar.get(Calendar.DAY_OF_MONTH)}"
    }

    /**
     * 获取当天的提醒总次数
     */
    @JvmStatic
    fun getAllRemindCount(): Int {
        // Only a positive cached value from today is trusted. Otherwise it falls through to the stored value.
        if (cachedAllRemindCount.get() > 0 && cachedAllDayKey == buildDayKey(ADD_ALL_COUNT_KEY)) {
            return cachedAllRemindCount.get()
        } else {
            var spCount =
                SpManager.getInt(ALL_DAY_SP_NAME, buildDayKey(ADD_ALL_COUNT_KEY), -1)
            ShortDramaLogger.logInfoMsg(TAG, "getShortcutRemindCountByAll:spCount = $spCount")
            // An absent key for today reads as -1. It clears the whole file, which drops earlier
            // days' keys, and counts as 0.
            if (spCount < 0) {
                ShortDramaLogger.logInfoMsg(TAG, "getShortcutRemindCountByAll clear all data")
                SpManager.clear(ALL_DAY_SP_NAME)
                spCount = 0
            }
            return spCount
        }
    }

    /**
     * 增加某个短剧当天的提醒次数
     * 文本格式：sourceName1 + 分隔符 + dramaId1 + 分隔符 + count1 +分隔符 + sourceName2 + 分隔符 + dramaId2 + 分隔符 + count2 ...(无换行)。
     */
    @JvmStatic
    fun increaseDramaRemindCount(source: String, dramaId: String) {
        increaseAllRemindCount()
        parseDramaRemindInfos()
        var isFind = true
        var index = 0
        cachedDramaRemindInfos.forEach {
            if (it.source == source && it.dramaId == dramaId) {
                it.remindCount = it.remindCount + 1
                isFind = false
            }
        }
        if (isFind) {
            // A source and drama pair not seen today starts at 1.
            cachedDramaRemindInfos.add(LimitCountDramaSpInfo(source, dramaId, 1))
        }
        // The stored text is each item's toString joined by SEPARATOR. parseDramaRemindInfos reads
        // it back in groups of three fields, so the text round-trips only when toString yields
        // source, dramaId and count in that form.
        val sbText = StringBuilder()
        val sbKey = buildDayKey(ADD_DRAMA_COUNT_KEY)
        for (item in cachedDramaRemindInfos) {
            // Only the first item gets no leading separator, so items A and B are stored as "A,B".
            if (index == 0) {
                sbText.append(item.toString())
            } else {
                sbText.append(SEPARATOR + item.toString())
            }
            index++
        }
        SpManager.putString(
            DRAMA_DAY_SP_NAME,
            sbKey,
            sbText.toString()
        )
        ShortDramaLogger.logInfoMsg(
            TAG,
            "increaseShortcutDramaDaySp:spContent = ${
                SpManager.getString(
                    DRAMA_DAY_SP_NAME, sbKey, null
                )
            }"
        )
    }

    /**
     * 增加当天的提醒总次数
     * 文本格式直接是数字
     */
    @JvmStatic
    fun increaseAllRemindCount() {
        // Reading through getAllRemindCount falls back to the stored value when the cache is
        // stale. For example, a stored 2 writes 3 to both the cache and the store.
        val currentCount = getAllRemindCount() + 1
        cachedAllRemindCount.set(currentCount)
        cachedAllDayKey = buildDayKey(ADD_ALL_COUNT_KEY)
        ShortDramaLogger.logInfoMsg(TAG, "increaseShortcutRemindAllDaySp:newCount = $currentCount")
        SpManager.putInt(
            ALL_DAY_SP_NAME,
            buildDayKey(ADD_ALL_COUNT_KEY), currentCount
        )
    }

    /**
     * 解析当天每个短剧的添加次数
     */
    @JvmStatic
    fun parseDramaRemindInfos(): List<LimitCountDramaSpInfo>? {
        // A non-empty cache from today is returned as is, so the store is read again only while the
        // cache is empty or from an earlier day.
        if (cachedDramaRemindInfos.isNotEmpty() && cachedDramaDayKey == buildDayKey(ADD_DRAMA_COUNT_KEY)) {
            // The live cached list is returned, so later increments also show in lists already
            // handed out.
            return cachedDramaRemindInfos
        } else {
            // The cache is reset before reading, so an empty or failed read leaves an empty list
            // keyed to today.
            cachedDramaRemindInfos = CopyOnWriteArrayList()
            cachedDramaDayKey = buildDayKey(ADD_DRAMA_COUNT_KEY)
            val dramaDaySpContent = SpManager.getString(
                DRAMA_DAY_SP_NAME, buildDayKey(ADD_DRAMA_COUNT_KEY), null
            )
            ShortDramaLogger.logInfoMsg(
                TAG,
                "parseShortcutRemindCountFromEveryDrama:spContent = $dramaDaySpContent"
            )
            // With no content for today, the whole file is cleared and null is returned.
            if (dramaDaySpContent.isNullOrEmpty()) {
                ShortDramaLogger.logInfoMsg(
                    TAG,
                    "parseShortcutRemindCountFromEveryDrama clear all data"
                )
                SpManager.clear(DRAMA_DAY_SP_NAME)
                return null
            }
            try {
                val parts: List<String> = dramaDaySpContent.split(SEPARATOR)
                ShortDramaLogger.logInfoMsg(TAG, "split parts = $parts")
                val resultList = CopyOnWriteArrayList<LimitCountDramaSpInfo>()
                // 每三段为一条记录：source, dramaId, count
                for (partIndex in 0 until parts.size - 2 step 3) {
                    val info = LimitCountDramaSpInfo(
                        parts[partIndex],
                        parts[partIndex + 1],
                        parts[partIndex + 2].toIntOrNull() ?: 0
                    )
                    ShortDramaLogger.logInfoMsg(TAG, "parseShortcutSp return:$info")
                    resultList.add(info)
                }
                ShortDramaLogger.logInfoMsg(TAG, "split result = $resultList")
                cachedDramaRemindInfos = resultList
                return cachedDramaRemindInfos
            } catch (e: Throwable) {
                ShortDramaLogger.logErrorMsg(TAG, "parseShortcutSp error:${e.message}")
            }
            return null
        }
    }

    /**
     * 获得当前短剧的添加次数
     */
    fun getDramaRemindCount(compareInfo: LimitCountDramaSpInfo): Int {
        val sourceListSp = parseDramaRemindInfos()
        if (sourceListSp.isNullOrEmpty()) return 0
        for (info in sourceListSp) {
            // The match relies on LimitCountDramaSpInfo equality, and a negative stored count is
            // reported as 0.
            if (compareInfo == info) {
                return info.remindCount.coerceAtLeast(0)
            }
        }
        return 0
    }

    @JvmStatic
    fun shouldShowLongPressGuide(): Boolean {
        // Defaults to true until markLongPressGuideShown stores false.
        return SpManager.getBoolean(GESTURE_SP_NAME, LONG_PRESS_GUIDE_KEY, true)
    }

    @JvmStatic
    fun markLongPressGuideShown() {
        SpManager.putBoolean(GESTURE_SP_NAME, LONG_PRESS_GUIDE_KEY, false)
    }
}
