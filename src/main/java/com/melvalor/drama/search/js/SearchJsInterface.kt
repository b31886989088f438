/*
 * Bridges a search web page's JavaScript to the native WebSearchCallback. Page script calls these
 * methods on the WebView's JavaScript bridge thread rather than the UI thread, so most of them
 * post their work to AppExecutors.mainThread() before touching jsCallback. Pushed data (episode
 * URL, header height, result list, result and extra JSON) is checked for null or parsed first, and
 * parse failures are logged instead of thrown back to the page. getBlackListAndRuleList and
 * getSearchKeyword instead return jsCallback values straight to the script on the calling thread.
 */
package com.melvalor.drama.search.js

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.WebSearchCallback
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.search.bean.WebSearchResult
import com.melvalor.drama.widget.WebDramaCommonJS
import org.json.JSONObject

/**
 * Extends WebDramaCommonJS with the same WebView, and sends every search-specific result to
 * jsCallback.
 */
class SearchJsInterface(webView: WebView, private val jsCallback: WebSearchCallback) :
    WebDramaCommonJS(webView) {

    companion object {
        private const val TAG = "SearchJsInterface"
    }

    @JavascriptInterface
    fun changeEpisode(json: String?) {
        ShortDramaLogger.logDebug(TAG) { "changeEpisode: $json" }
        // Any Throwable from setUrl is swallowed without logging, and a null json posts a task
        // that does nothing.
        AppExecutors.mainThread().execute {
            try {
                json?.let {
                    jsCallback.setUrl(it)
                }
            } catch (_: Throwable) {
            }
        }
    }

    @JavascriptInterface
    fun headerHeight(height: String?) {
        ShortDramaLogger.logDebug(TAG) { "headerHeight: $height" }
        // A null height skips the main-thread post. A value like "88" becomes 88, while "88px"
        // makes toInt throw, which is logged and leaves the position unchanged.
        if (height == null) return
        AppExecutors.mainThread().execute {
            runCatching {
                jsCallback.setPosition(height.toInt())
            }.onFailure {
                ShortDramaLogger.logErrorMsg(TAG, "headerHeight: ${it.message}")
            }
        }
    }

    @JavascriptInterface
    fun openDramaDetail(id: String?, source: String?, autoPlay: Int) {
        // A null id ignores the call. A null source becomes an empty string, and the provider is
        // called on the bridge thread without a main-thread hop.
        id?.let {
            ShortDramaLogger.logInfoMsg(TAG, "openDramaDetail:id=$id,source=${source}")
            val item = ShortDramaInfo()
            item.id = it
            item.source = source ?: ""
            ProviderRegistry.getProvider(IHomeModuleProvider::class.java).openShortDramaDetail(
                item, false, 0, autoPlay, jsCallback.getModuleParams(), false, false, false
            )
        }
    }

    @JavascriptInterface
    fun playError() {
        ShortDramaLogger.logDebug(TAG) { "playError" }
        AppExecutors.mainThread().execute {
            jsCallback.clear()
        }
    }

    @JavascriptInterface
    fun playList(json: String?) {
        ShortDramaLogger.logDebug(TAG) { "playList: $json" }
        if (json == null) return
        AppExecutors.mainThread().execute {
            // The text must be a JSON array of WebSearchResult objects. Malformed input is logged,
            // and setSearchResults is then not called.
            runCatching {
                jsCallback.setSearchResults(
                    Gson().fromJson<List<WebSearchResult>>(
                        json,
                        object : TypeToken<List<WebSearchResult>>() {}.type
                    )
                )
            }.onFailure {
                ShortDramaLogger.logErrorMsg(TAG, "playList: ${it.message}")
            }
        }
    }

    @JavascriptInterface
    fun postVideoModeResult(json: String?) {
        ShortDramaLogger.logDebug(TAG) { "postVideoModeResult: $json" }
        if (json == null) return
        AppExecutors.mainThread().execute {
            jsCallback.setResultJson(json)
        }
    }

    /**
     * Runs synchronously on the bridge thread, so the page gets jsCallback.getUrl() as the return
     * value.
     */
    @JavascriptInterface
    fun getBlackListAndRuleList(): String? {
        return jsCallback.getUrl();
    }

    @JavascriptInterface
    public fun getSearchKeyword(): String? {
        return jsCallback.getKeyword();
    }

    @JavascriptInterface
    fun postVideoUrl(requestJson: String?) {
        AppExecutors.mainThread().execute {
            ShortDramaLogger.logDebug(TAG) { "postVideoUrl: $requestJson" }
            runCatching {
                requestJson?.let {
                    val responseJson = JSONObject(it)
                    // A missing "success" counts as success: {"url":"x"} is forwarded,
                    // {"success":false} is dropped, and a non-boolean "success" throws, which is
                    // logged.
                    val isOk: Boolean =
                        if (responseJson.has("success")) responseJson.getBoolean("success") else true
                    if (isOk) {
                        jsCallback.setExtraJson(requestJson)
                    }
                }
            }.onFailure {
                ShortDramaLogger.logErrorMsg(TAG, "postVideoUrl: ${it.message}")
            }
        }
    }
}
