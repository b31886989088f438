package com.dalreren.perftest

import java.util.UUID

/**
 * The current app session: where the app was opened from, the session id that the reports carry,
 * and the push message that opened it. A move to background ends the session; the next read of
 * the session id starts a new one.
 */
object AppSession {
    /**
     * Launch source of a start from the launcher icon, the source used until another one is
     * recorded.
     */
    private const val OPEN_FROM_HOME_SCREEN = "homescreen"

    @Volatile
    private var openFrom: String = OPEN_FROM_HOME_SCREEN

    @Volatile
    private var currentId: String? = null

    @Volatile
    private var pushMessageId: String? = null

    val instance: AppSession
        get() = this

    /**
     * Records where the app was opened from (deep link openFrom, widget, push ...).
     */
    @JvmStatic
    fun recordOpenFrom(from: String) {
        openFrom = from
    }

    @JvmStatic
    fun getOpenFrom(): String = openFrom

    @JvmStatic
    fun currentOpenFrom(): String = openFrom

    @JvmStatic
    fun getLaunchSource(): String = openFrom

    @JvmStatic
    fun getVisitFrom(): String = openFrom

    /**
     * The source the detail page's feed is requested and cached under.
     */
    @JvmStatic
    fun getFeedSource(): String = openFrom

    /**
     * The parameter the config request is made with (its openFrom).
     */
    @JvmStatic
    fun getConfigParam(): String = openFrom

    /**
     * The key the per-source splash switches are looked up by.
     */
    @JvmStatic
    fun getSessionKey(): String = openFrom

    @JvmStatic
    fun isHomeScreenLaunch(): Boolean = OPEN_FROM_HOME_SCREEN == openFrom

    @JvmStatic
    fun isHomeScreen(): Boolean = isHomeScreenLaunch()

    @JvmStatic
    fun sessionId(): String {
        currentId?.let { return it }
        synchronized(this) {
            return currentId ?: UUID.randomUUID().toString().also { currentId = it }
        }
    }

    @JvmStatic
    fun getSessionId(): String = sessionId()

    @JvmStatic
    fun currentSessionId(): String = sessionId()

    /**
     * A new id for one request, tied to the session it was made in.
     */
    @JvmStatic
    fun getTraceId(): String = sessionId() + "_" + UUID.randomUUID().toString().replace("-", "")

    /**
     * Ends the current session; the next session id read starts a new one.
     */
    @JvmStatic
    fun markBackground() {
        currentId = null
    }

    @JvmStatic
    fun recordPushMessageId(id: String) {
        pushMessageId = id
    }
}
