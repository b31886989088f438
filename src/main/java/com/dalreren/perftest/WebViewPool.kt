/*
 * Keeps at most one pre-built EnhanceWebView, wrapped in a MutableContextWrapper over the app
 * context, for obtainWebView to hand out.
 */
package com.dalreren.perftest

import android.content.Context
import android.content.MutableContextWrapper
import com.heytap.common.utils.peek
import com.heytap.mid_kit.common.view.EnhanceWebView

object WebViewPool {

    private const val MAX_POOL_SIZE = 1
    private val pool = mutableListOf<EnhanceWebView>()

    private fun warmUp() {
        if (pool.size >= MAX_POOL_SIZE) return
        val view = createWebView(MutableContextWrapper(ConfigProvider.getInstance().context))

        pool.add(view)
    }

    private fun createWebView(context: Context): EnhanceWebView {
        return EnhanceWebView(context)
    }

    fun obtainWebView(context: Context): EnhanceWebView {
        // When the pool yields no view, a new one is built on the caller's context, wrapped the
        // same way.
        return pool.peek() ?: createWebView(MutableContextWrapper(context))

    }
}
