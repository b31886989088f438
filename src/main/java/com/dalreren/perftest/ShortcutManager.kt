/*
 * Keeps shortcut-prompt state in the "shortcut" SpManager store: a disable flag, the last deep
 * link and scene stored on leave, and two comma-joined lists of show and refuse timestamps. Each
 * add reads its stored list, appends the current time in milliseconds, keeps only the newest
 * MAX_RECORD_COUNT entries and writes the list back.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.sp.SpManager

/**
 *
 *<pre>
 * Description    : 快捷方式开启管理类
 * Instructions   : 记录用户快捷方式设置弹出或者拒绝的记录
 *</pre>
 */
object ShortcutManager {

    const val MAX_RECORD_COUNT = 100

    /**
     * Returns the "deepLink,scene" pair written by saveLastShowOfLeave, with "" as the default.
     */
    fun getLastShowOfLeave(): String? {
        return SpManager.getString("shortcut", "shortcut_last_has_show_of_leave", "")
    }

    /**
     * 获取拒绝次数记录列表
     */
    fun getRefuseCountList(): MutableList<Long> {
        val recordList = SpManager.getString("shortcut", "shortcut_refuse_count_list", null)
        // An absent or empty value gives an empty list; otherwise each comma-separated part is
        // parsed as a Long, and a non-numeric part throws NumberFormatException.
        return if (recordList.isNullOrEmpty()) {
            mutableListOf()
        } else {
            recordList.split(",").map {
                it.toLong()
            }.toMutableList()
        }
    }

    /**
     * 获取显示次数记录列表
     */
    fun getShowCountList(): MutableList<Long> {
        val recordList = SpManager.getString("shortcut", "shortcut_show_count_list", null)
        return if (recordList.isNullOrEmpty()) {
            mutableListOf()
        } else {
            recordList.split(",").map {
                it.toLong()
            }.toMutableList()
        }
    }

    /**
     * 是否禁止用户显示弹窗
     */
    fun isDisabled(): Boolean {
        return SpManager.getBoolean("shortcut", "shortcut_disable", false)
    }

    /**
     * Both arguments must be non-null for the pair to be stored; if either is null, the saved pair
     * is removed.
     */
    fun saveLastShowOfLeave(deepLink: String? = null, scene: String? = null) {
        if (deepLink != null && scene != null) {
            SpManager.putString("shortcut", "shortcut_last_has_show_of_leave", "$deepLink,$scene")
        } else {
            SpManager.remove("shortcut", "shortcut_last_has_show_of_leave")
        }
    }

    /**
     * 禁用，控制用户不再弹窗
     */
    fun disable() {
        SpManager.putBoolean("shortcut", "shortcut_disable", true)
    }

    /**
     * 添加拒绝时间戳
     */
    fun addRefuseRecord() {
        getRefuseCountList().apply {
            add(System.currentTimeMillis())
            val listSize = size
            // Example: with 100 stored entries and one more added, size 101 keeps subList(1, 101),
            // dropping the oldest.
            val recordList = if (listSize > MAX_RECORD_COUNT) {
                subList(listSize - MAX_RECORD_COUNT, listSize).joinToString(",")
            } else joinToString(",")
            SpManager.putString("shortcut", "shortcut_refuse_count_list", recordList)
        }
    }

    /**
     * 添加弹出时间戳
     */
    fun addShowRecord() {
        getShowCountList().apply {
            add(System.currentTimeMillis())
            val listSize = size
            // Same trimming as addRefuseRecord, applied to the show list.
            val recordList = if (listSize > MAX_RECORD_COUNT) {
                subList(listSize - MAX_RECORD_COUNT, listSize).joinToString(",")
            } else joinToString(",")
            SpManager.putString("shortcut", "shortcut_show_count_list", recordList)
        }
    }
}
