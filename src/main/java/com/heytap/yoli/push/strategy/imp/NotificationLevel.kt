package com.heytap.yoli.push.strategy.imp

/** The importance a push message's level field carries. */
enum class NotificationLevel(val level: Int) {
    IMPORTANT(1),
}
