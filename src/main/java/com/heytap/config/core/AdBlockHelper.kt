/*
 * Selects and delivers an injection script for a web page URL. loadInjectScripts reads the
 * inject-script configuration through UnifiedStaticFileManager, parses it into AdBlockResult and
 * tests each script's regex list against the URL; the first hit goes to applyAdBlock. applyAdBlock
 * either loads the script text by key or resolves it from scriptURL. For scriptURL it uses the
 * copy on disk when SpManager records the same URL for the key, and downloads it otherwise. A
 * download is written under staticFiles and its URL stored afterwards, so a later call can take
 * the cached path. Results reach the caller through jsCallback, with null when nothing is
 * available.
 */
package com.heytap.config.core

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.config.serverconfig.UnifiedStaticFileManager
import com.heytap.config.serverconfig.bean.AdBlockResult
import com.heytap.config.serverconfig.net.NetRequest
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.sp.SpManager
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DispatcherProvider
import com.dalreren.perftest.ExceptionHandlerElement
import com.dalreren.perftest.FileUtilsHolder
import com.dalreren.perftest.TextPredicate
import com.dalreren.perftest.hasText
import com.dalreren.perftest.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.regex.Pattern
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * AdBlock 拉取本地文件后的逻辑处理
 * */
class AdBlockHelper {

    companion object {
        const val TAG = "ADBlockHelper"
    }

    /**
     * Returns null only when the staticFiles directory is missing and cannot be created; for key
     * "abc" the path is staticFiles/static-js-abc.dat, and a null key is formatted into the name
     * as "null".
     */
    private fun createStaticFile(key: String?): File? {
        val staticFilesDir = File(ContextListenerHub.getInstance().context.filesDir, "staticFiles")

        // 检查目录是否存在，并尝试创建目录
        if (!staticFilesDir.exists() && !staticFilesDir.mkdirs()) {
            return null
        }
        return File(staticFilesDir, "static-js-$key.dat")
    }

    private fun applyAdBlock(key: String?, adBlock: AdBlockResult.AdBlock, jsCallback: (String?) -> Unit) {
        // With a key that has text, the script text comes from UnifiedStaticFileManager under that
        // key; otherwise it is resolved from scriptURL, and nothing is delivered when scriptURL is
        // null.
        if (key.hasText()) {
            UnifiedStaticFileManager.getInstance().loadLocalData(key ?: return) { _, _, u ->
                ShortDramaLogger.logDebug(TAG) { "onFileDataFetch: $u" }
                jsCallback(u)
                true
            }
        } else {
            adBlock.scriptURL?.let { scriptUrl ->
                if (isScriptCached(adBlock.key, scriptUrl)) {
                    loadLocalJsFile(adBlock.key, jsCallback)
                } else {
                    downloadJs(adBlock.key, scriptUrl, jsCallback)
                }
            }
        }
    }

    private fun isScriptCached(key: String?, scriptUrl: String): Boolean {
        if (key == null) return false
        // The cache counts as valid only while the stored URL equals the current scriptURL, so a
        // changed URL forces a fresh download.
        return SpManager.getString("short_drama", key, "") == scriptUrl
    }

    private fun loadLocalJsFile(key: String?, jsCallback: (String?) -> Unit ) {
        // An empty or null key has no file to read, so null is delivered at once on the caller's
        // thread.
        if (key.isNullOrEmpty()) {
            jsCallback(null)
            return
        }
        CoroutineScope(DispatcherProvider.io()).launch(object : AbstractCoroutineContextElement(ExceptionHandlerElement.ExceptionHandlerKey),
            ExceptionHandlerElement {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                ShortDramaLogger.logErrorMsg(TAG, "loadLocalJsFile coroutine exception : " + exception.message)
                // Any read failure still answers the caller, with null.
                jsCallback.invoke(null)
            }
        }) {
            val jsContent = FileUtilsHolder.readFileAsString(createStaticFile(key))
            ShortDramaLogger.logDebug(TAG) { "onLocalJsLoaded: $jsContent" }
            // The file is read on the IO dispatcher, but the callback runs on the main dispatcher.
            withContext(DispatcherProvider.main()) {
                jsCallback.invoke(jsContent)
            }
        }
    }

    private fun parseAdBlockResult(json: String?): AdBlockResult? {
        try {
            val gson = Gson()
            val type = object : TypeToken<AdBlockResult>() {}.type
            // Any parse error is logged and turned into null, so callers only check for a missing
            // result.
            return gson.fromJson<AdBlockResult>(json, type)
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(TAG, "transformByteArrayToBean error:" + e.message)
            return null
        }
    }

    private fun downloadJs(key: String?, url: String, jsCallback: (String?) -> Unit) {
        CoroutineScope(DispatcherProvider.io()).launch {
            try {
                val jsByteArray = NetRequest.getInstance().requestFileSync(url)
                // The caller receives the script before it is cached, so a slow or failing disk
                // write does not delay it.
                withContext(DispatcherProvider.main()) {
                    val jsContent = jsByteArray?.let { String(it) }
                    ShortDramaLogger.logDebug(TAG) { "onJsDecoded: $jsContent" }
                    jsCallback(jsContent)
                }
                // Only a keyed, successful download is cached, because the key names both the file
                // and the SpManager entry.
                if (key.isNullOrEmpty() || jsByteArray == null) {
                    return@launch
                }
                val file = createStaticFile(key)
                file?.let {
                    FileUtilsHolder.writeBytes(file, jsByteArray)
                    // The URL is recorded after the write, so isScriptCached only matches once the
                    // file has been written.
                    SpManager.putString("short_drama", key, url)
                }
            } catch (e: Exception) {
                ShortDramaLogger.logErrorMsg(TAG, "downloadJS,  " + e.message)
            }
        }
    }

    fun loadInjectScripts(url: String, jsCallback: (String?) -> Unit, forMatch: ((List<String>) -> Unit)? = null) {
        UnifiedStaticFileManager.getInstance()
            .loadLocalData("melvalor_webview_inject_scripts", TextPredicate { _, _, insertText ->
                if (insertText == null) {
                    jsCallback(null)
                    return@TextPredicate false
                }

                parseAdBlockResult(insertText)?.scripts?.forEach {
                    it.matches?.let { m ->
                        m.forEach { mh ->
                            val pattern = Pattern.compile(mh)
                            val matcher = pattern.matcher(url)
                            if (matcher.find()) {
                                ShortDramaLogger.logInfoMsg(TAG, "getLocalADBlock: 匹配成功${it.scriptURL}")
                                applyAdBlock(it.key, it, jsCallback)
                                forMatch?.invoke(m)
                                // the first matching script wins
                                return@TextPredicate true
                            }
                        }
                    }
                }
                // Reached when no pattern of any script matched the URL, so the caller gets null.
                jsCallback(null)

                return@TextPredicate true
            })
    }
}
