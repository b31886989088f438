package com.dalreren.perftest

/**
 * The app's push registration credentials (PushManager registers with them). No key is part of
 * the sources: each one reads the setting `push.app.<name>` (a system property) and is empty when
 * that is unset.
 */
object AppCredentials2 {

    fun getAppKey(): String = System.getProperty("push.app.key", "")

    fun getAppSecret(): String = System.getProperty("push.app.secret", "")
}
