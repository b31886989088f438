/*
 * Builds a list holding one JsBridgeWrapper when the unified bridge config exists, otherwise an
 * empty list.
 */
package com.dalreren.perftest

import com.heytap.unified.jsapi_framework.core.UnifiedJsBridgeManager

class JsBridgeHolder {

    private val items = ArrayList<Any>()

    init {
        UnifiedJsBridgeManager.getConfig()?.let { items.add(JsBridgeWrapper(it.appContext)) }
    }

    fun getItems(): List<Any> {
        return items
    }
}
