/*
 * Hands out static files by string key, with each file's sign and its UTF-8 text, through one
 * shared instance that wraps a StaticFileTask. Almost every public method checks the initialized
 * flag first; before init they log a warning and return null, false or nothing. The exception is
 * register, which instead queues its callback, and init replays the queue once the task exists.
 * loadLocalData reads a file and passes key, sign and text to a TextPredicate, and a false answer
 * invalidates that key.
 */
package com.heytap.config.serverconfig

import android.content.Context
import android.text.TextUtils
import com.dalreren.perftest.AppExecutor
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.ExceptionHandlerElement
import com.dalreren.perftest.FileStore2
import com.dalreren.perftest.ConfigSettings
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ServerConfigStore
import com.dalreren.perftest.StaticFileTask
import com.dalreren.perftest.TextPredicate
import com.dalreren.perftest.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.HashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class UnifiedStaticFileManager private constructor() {

    // Callbacks registered before init; they are registered for real once init runs
    private var pendingCallbacks: HashMap<String, TextPredicate>? = null

    /**
     * Set only by init; the initialized checks keep it from being read before then, which would
     * throw.
     */
    private lateinit var staticFileTask: StaticFileTask

    private var initialized = false

    fun refreshLocalFiles() {
        if (!initialized) {
            Logger3.w(LOG_TAG, SDK_NOT_INIT_MSG)
            return
        }
        staticFileTask.clearAll()
    }

    fun setExpireTime(expireTime: Long) {
        if (!initialized) {
            Logger3.w(LOG_TAG, SDK_NOT_INIT_MSG)
            return
        }
        staticFileTask.onFastRefresh(expireTime)
    }

    fun getFile(key: String): File? {
        return if (!initialized) {
            Logger3.w(LOG_TAG, SDK_NOT_INIT_MSG)
            null
        } else staticFileTask.getFileForKey(key)
    }

    fun getSign(key: String): String? {
        return if (!initialized) {
            Logger3.w(LOG_TAG, SDK_NOT_INIT_MSG)
            null
        } else staticFileTask.getSign(key)
    }

    /**
     * A second call builds a fresh task and replaces the first one, without touching the old task.
     */
    fun init(context: Context, config: ConfigSettings) {
        val staticFileTask = StaticFileTask(context)
        val configStore = config.getConfigStore()
        // Falls back to a ServerConfigStore built on the context when the settings supply no
        // store.
        staticFileTask.setConfigStore(configStore ?: ServerConfigStore(context))
        this.staticFileTask = staticFileTask
        // The flag must be true before the replay below, or each register call would queue its
        // callback again instead of registering it with the task.
        initialized = true
        pendingCallbacks?.let {
            for ((key, callback) in it) {
                register(key, callback)
            }
        }
        pendingCallbacks?.clear()
        pendingCallbacks = null
    }

    fun containsFile(key: String): Boolean {
        return if (!initialized) {
            Logger3.w(LOG_TAG, SDK_NOT_INIT_MSG)
            false
        } else staticFileTask.isFileDownloaded(key)
    }

    fun loadLocalData(key: String, callback: TextPredicate) {
        if (!initialized) {
            Logger3.w(LOG_TAG, SDK_NOT_INIT_MSG)
            // The callback still gets an answer before init, with null sign and null data.
            callback.test(key, null, null)
            return
        }
        Logger3.d(LOG_TAG, "loadLocalData, key = $key, cur thread : ${Thread.currentThread().name}")
        // The sign is read on the calling thread in both branches, before the file text is read.
        val sign = staticFileTask.getSign(key)
        if (AppExecutor.isAsyncEnabled()) {
            // Work starts on the default dispatcher and the file read moves to IO; if something
            // throws, LoadExceptionHandler only logs it and the callback is not called.
            CoroutineScope(DispatcherProvider2.default()).launch(LoadExceptionHandler(ExceptionHandlerElement)) {
                val data = withContext(DispatcherProvider2.io()) {
                    getFileSign(key)
                }
                Logger3.d(LOG_TAG, "loadLocalData, onFileDataFetch success")
                // The callback returns false to reject the data, and the key is then invalidated
                // in the task.
                if (!callback.test(key, sign, data)) {
                    staticFileTask.invalidateKey(key)
                }
            }
        } else {
            val data = getFileSign(key)
            val result = callback.test(key, sign, data)
            Logger3.d(LOG_TAG, "loadLocalData, onFileDataFetch result = $result")
            if (!result) {
                staticFileTask.invalidateKey(key)
            }
        }
    }

    private fun getFileSign(key: String): String? {
        if (!initialized) {
            Logger3.w(LOG_TAG, SDK_NOT_INIT_MSG)
            return null
        }
        val fileForKey = staticFileTask.getFileForKey(key)
        // Gives null when the read yields null; otherwise the bytes are decoded as UTF-8.
        return FileStore2.FileUtilsHolder.read(fileForKey)?.toString(Charsets.UTF_8)
    }

    fun register(key: String, callback: TextPredicate) {
        if (!initialized) {
            var callbacks = pendingCallbacks
            if (callbacks == null) {
                callbacks = HashMap()
                this.pendingCallbacks = callbacks
            }
            // A later register for the same key before init replaces the earlier callback, so only
            // the last one is replayed.
            callbacks[key] = callback
            Logger3.w(LOG_TAG, SDK_NOT_INIT_MSG)
            return
        }
        // This empty-key check runs only after init, so an empty key is still queued before init
        // and then dropped here on replay.
        if (TextUtils.isEmpty(key)) {
            return
        }
        Logger3.d(LOG_TAG, "register, key : $key")
        staticFileTask.registerCallback(key, callback)
        // Delivers the file already on disk at once, so a new callback does not wait for a
        // download.
        loadLocalData(key, callback)
    }

    fun unregister(key: String) {
        if (!initialized) {
            Logger3.w(LOG_TAG, SDK_NOT_INIT_MSG)
        } else {
            staticFileTask.invalidateKey(key)
        }
    }

    fun stopTasks() {
        if (!initialized) {
            Logger3.w(LOG_TAG, "sdk is not init")
        } else {
            staticFileTask.updateStaticFile()
        }
    }

    fun setInterval(time: Long) {
        if (!initialized) {
            Logger3.w(LOG_TAG, SDK_NOT_INIT_MSG)
        } else {
            staticFileTask.setPollingTime(time)
        }
    }

    /**
     * Reports coroutine failures from loadLocalData only to the log.
     */
    private class LoadExceptionHandler internal constructor(key: ExceptionHandlerElement.ExceptionHandlerKey) :
        AbstractCoroutineContextElement(key),
        ExceptionHandlerElement {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger3.w(LOG_TAG, "loadLocalData coroutine exception : ${exception.message}")
        }
    }

    companion object {
        private const val SDK_NOT_INIT_MSG = "sdk not init"
        private const val LOG_TAG = "UnifiedStaticFileManager"

        /**
         * Created once, on the first getInstance call, under a lock.
         */
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UnifiedStaticFileManager() }

        fun getInstance(): UnifiedStaticFileManager = instanceLazy

    }
}
