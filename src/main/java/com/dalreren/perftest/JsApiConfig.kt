package com.dalreren.perftest

/**
 * Settings of the web pages' JS API: whether it is on, and the hosts whose pages get no JS API.
 */
class JsApiConfig(private val jsApiOpen: Boolean, private val hostWhitelist: Set<String>?) {
    fun isJsApiOpen(): Boolean = jsApiOpen

    fun getHostWhitelist(): Set<String>? = hostWhitelist

    /** Where the settings in force are read from. */
    class Source(private val settings: JsApiConfig) {
        fun current(): JsApiConfig = settings
    }

    companion object {
        /** The JS API on, for pages of every host. */
        @JvmField
        val DEFAULT = Source(JsApiConfig(true, null))
    }
}
