/*
 * Supplies scripts and a rewritten URL for a web view that shows search results. loadResultJS
 * caches the script delivered by a config subscription and replays it on later calls.
 * appendKeyWordToUrl adds an extra search key to the q parameter, and loadAdBlockJS forwards an
 * ad-block script for a URL.
 */
package com.melvalor.drama.search.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.heytap.config.core.ConfigHelper
import com.dalreren.perftest.ShortDramaWebConfigManager
import com.dalreren.perftest.UselessInfoConfigUtils
import com.dalreren.perftest.hasText
import java.net.URLDecoder

class SearchResultWebViewModel : ViewModel() {
    private var cachedResultJs: String? = null
    companion object {
        private const val CLEAR_USELESS_INFO_KEY = "melvalor_short_video_clear_useless_information"
    }
    fun loadResultJS(callback: (String?) -> Unit) {
        // Once the cache has text it is returned directly with no new subscription. Whatever the
        // subscription delivers is cached, even if empty.
        if (cachedResultJs.hasText()) {
            callback(cachedResultJs)
            return
        }
        UselessInfoConfigUtils.subscribeConfig(CLEAR_USELESS_INFO_KEY) { js ->
            cachedResultJs = js
            callback(js)
        }
    }

    // Appends the extra search key to the "q" parameter unless it is already contained.
    fun appendKeyWordToUrl(url: String): String {
        val uri = Uri.parse(url)
        val query = uri.getQueryParameter("q").orEmpty()
        val decodedQuery = query
        val hashKey = ShortDramaWebConfigManager.instance.getWebBingExtraSearchKey()
        return if (decodedQuery.contains(hashKey)) {
            url
        } else {
            val newUri = uri.buildUpon().apply {
                clearQuery()
                // Rebuilds the query in its original parameter order, copying every value of the
                // other parameters and writing q once as its decoded value plus the key. With key
                // K, ?q=drama&p=1 becomes ?q=dramaK&p=1, and a URL with no q gets no key.
                uri.queryParameterNames.forEach { paramName ->
                    if (paramName != "q") {
                        uri.getQueryParameters(paramName).forEach { value ->
                            appendQueryParameter(paramName, value)
                        }
                    } else {
                        appendQueryParameter("q", query + hashKey)
                    }
                }
            }.build()
            newUri.toString()
        }
    }

    fun loadAdBlockJS(url: String, callback: (String?) -> Unit) {
        ConfigHelper.blockAdUrl(url, callback = { adJs -> callback(adJs) })
    }
}
