package com.dalreren.perftest

import com.heytap.config.GroupConfigManager
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * The dramas on which no guide is shown (the guide blacklist): the ids listed, comma separated,
 * under "dramaIds" in the "DramaExclusionConfig" group. No group means no drama is excluded.
 */
object DramaExclusionChecker : GroupConfigManager() {
    private const val GROUP_NAME = "DramaExclusionConfig"
    private const val DRAMA_IDS_KEY = "dramaIds"

    @Volatile
    private var excludedIds: Set<String> = emptySet()

    @JvmStatic
    fun isExcluded(info: ShortDramaInfo): Boolean = info.id in excludedIds

    private fun loadExcludedIds() {
        val ids = getStringFromOrDefault(DRAMA_IDS_KEY, getJSONObject(GROUP_NAME), "")
        excludedIds = ids.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
    }

    override fun loadConfig() {
        loadExcludedIds()
    }

    override fun initDefaults() {
    }

    override fun onConfigUpdated(groupNames: MutableList<String>?) {
        super.onConfigUpdated(groupNames)
        loadExcludedIds()
    }
}
