/*
 * Holds ad-block state for a short-drama web page and passes static file text to callers.
 * loadAdBlockJS asks ConfigHelper for a script and URL patterns, while a timed coroutine makes
 * sure the caller is called back even if the script is late. isAdBlocked matches against the
 * patterns that loadAdBlockJS stored. fetchStaticFile wraps its callback in StaticFileCallback to
 * read local file text by key.
 */
package com.heytap.yoli.shortDrama.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.heytap.config.core.ConfigHelper
import com.heytap.config.serverconfig.UnifiedStaticFileManager
import com.dalreren.perftest.ShortDramaWebConfigManager
import com.dalreren.perftest.TextPredicate
import com.dalreren.perftest.hasText
import java.util.regex.Pattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShortDramaWebViewModel : ViewModel() {
    companion object {
        private const val TAG: String = "ShortDramaWebViewModel"

        /**
         * Ignores modelClass and extras and builds a new ShortDramaWebViewModel each time.
         */
        val FACTORY: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras,
            ): T {
                return ShortDramaWebViewModel() as T
            }
        }
    }

    /**
     * Once this has text, loadAdBlockJS calls back at once without a new request.
     */
    var adBlockJs: String? = null
    /**
     * Stays null until the second ConfigHelper callback in loadAdBlockJS delivers patterns.
     */
    private var blockPatterns: List<String>? = null

    fun isAdBlocked(url: String): Boolean {
        var blockPatterns = blockPatterns
        // With no patterns loaded, every URL counts as blocked.
        if (blockPatterns == null) return true
        for (blockPath in blockPatterns) {
            // Each entry is a regex and find() matches anywhere, so "ads/" matches any URL
            // containing "/ads/".
            val pattern = Pattern.compile(blockPath)
            val matcher = pattern.matcher(url)
            if (matcher.find()) {
                return true
            }
        }
        return false
    }

    fun loadAdBlockJS(url: String, callback: (() -> Unit)) {
        if (adBlockJs.hasText()) {
            callback()
        } else {
            var isCallback = false
            // 等待超时后仍未拿到脚本时直接回调
            val job = viewModelScope.launch {
                runCatching {
                    // runCatching also absorbs the cancellation raised when job.cancel() below
                    // stops this wait.
                    delay(ShortDramaWebConfigManager.getAdBlockJsMaxWaitingTime())
                    if (!isCallback) {
                        callback()
                        isCallback = true
                    }
                }
            }
            ConfigHelper.blockAdUrl(
                url,
                {
                    adBlockJs = it
                    // Stops the timer so it cannot repeat the callback after the script arrived.
                    job.cancel()
                    if (!isCallback) {
                        callback()
                        isCallback = true
                    }
                },
                {
                    // Patterns are only stored here and do not trigger the callback.
                    blockPatterns = it
                }
            )
        }
    }

    fun fetchStaticFile(key: String,callback: ((String?) -> Unit)) {
        UnifiedStaticFileManager.getInstance()
            .loadLocalData(
                key,
                StaticFileCallback(
                    callback
                )
            )
    }

    class StaticFileCallback(private val callback: ((String?) -> Unit)) : TextPredicate {
        /**
         * Passes loadData on unchanged, null included, and returns true only when data was
         * present.
         */
        override fun test(configKey: String, configVersion: String?, loadData: String?): Boolean {
            if (loadData == null) {
                callback(null)
            } else {
                callback(loadData)
            }
            return loadData != null
        }
    }
}
