/*
 * Group config manager that caches the "player_type" JSON object on loadConfig and exposes a
 * player type as an Int or as a string.
 */
package com.dalreren.perftest

import com.alibaba.fastjson.JSONObject
import com.heytap.config.GroupConfigManager

object PlayerTypeConfigManager : GroupConfigManager() {
    private const val PLAYER_TYPE_KEY = "player_type"
    private const val GLOBAL_PLAYER_KEY = "global_player"
    
    /**
     * Stays null until loadConfig runs; afterwards it holds whatever getJSONObject returned.
     */
    private var playerConfig: JSONObject? = null

    override fun loadConfig() {
        playerConfig = getJSONObject(PLAYER_TYPE_KEY)
    }

    override fun initDefaults() {
    }

    // 目前先直接返回 1，不判断是否为 0
    fun resolvePlayerType(callType: Int): Int {
        return 1
    }

    // 外层增加一个无参方法，调用 resolvePlayerType(0) ，判断返回值若是 0 则传入 null 的 type ，否则进行转换成字符串
    fun getPlayerTypeString(): String? {
        val type = resolvePlayerType(0)
        // With resolvePlayerType returning 1, this yields "1".
        return if (type == 0) null else type.toString()
    }
}
