/*
 * Pairs the user's follow list with a default drawer list.
 */
package com.heytap.yoli.commoninterface.data.follow

import androidx.annotation.Keep

import com.heytap.yoli.commoninterface.data.drawer.DrawerInfo
import com.dalreren.perftest.FollowList

/**
 * Both fields default to null, so callers must null-check each one.
 */
@Keep
data class FollowInfo(
    var followList : FollowList ? = null, // 用户关注列表
    val defaultDrawerList : List<DrawerInfo> ? = null // 默认关注合集列表
)
