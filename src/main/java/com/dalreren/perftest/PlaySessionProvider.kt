package com.dalreren.perftest

/**
 * 播放会话Id
 */
interface PlaySessionProvider {
    /** 播放会话唯一标识。 */
    fun getPlaySession(): String
}
