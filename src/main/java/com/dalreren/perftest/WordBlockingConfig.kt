package com.dalreren.perftest

import com.heytap.config.GroupConfigManager
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.FilterWordsInfo

/**
 * The block words offered on feed ads that bring no blocking tags of their own: the list of
 * {id, name, url} under "blockWords" in the "wordBlocking" group, read from the current config on
 * each call.
 */
object WordBlockingConfig : GroupConfigManager() {
    private const val CONFIG_KEY = "wordBlocking"
    private const val KEY_BLOCK_WORDS = "blockWords"

    override fun initDefaults() {
    }

    override fun loadConfig() {
    }

    /** Null when the group or its list is not set or cannot be read. */
    fun getBlockWords(): List<FilterWordsInfo>? = try {
        getJSONObject(CONFIG_KEY)?.getJSONArray(KEY_BLOCK_WORDS)?.toJavaList(FilterWordsInfo::class.java)
    } catch (e: Exception) {
        null
    }
}
