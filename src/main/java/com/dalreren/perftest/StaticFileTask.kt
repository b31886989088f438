/*
 * Keeps local copies of text files listed by a server file list, stored under the app's files
 * directory. onPollTime either requests a fresh list, once the request gap has passed, or replays
 * the cached index file; onSuccess and parseData compare each entry's stored sign and file
 * presence, and queue missing or changed entries. Each queued entry is downloaded on a background
 * executor and handed to any registered TextPredicate, and then written with its sign on the main
 * thread. The callbacks and pendingKeys collections are shared across threads and locked on
 * themselves, while request time, gap, signs and fast-refresh version live in the config store.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.config.serverconfig.bean.StaticFileResult
import com.heytap.config.serverconfig.bean.StaticFileResult.StaticFileInfo
import com.heytap.config.serverconfig.net.NetRequest
import java.io.File
import java.util.Locale

class StaticFileTask(private val mContext: Context) :
    BaseRequestTask<StaticFileResult>(mContext), ConfigSyncListener {

    companion object {
        private const val TAG = "StaticFileTask"

        const val STATIC_FILES_DIR_NAME = "staticFiles"

        private const val SIGN_KEY_PREFIX = "static_file_last_sign_"

        private const val FILE_LIST_KEY = "fileList"

        // 上次进行请求的时间
        private const val LAST_REQ_TIME_KEY = "static_file_list_last_req_time"

        // 接口请求的gap
        private const val REQ_GAP_KEY = "static_file_list_request_gap"

        // 默认情况下,接口请求的gap
        private const val DEFAULT_REQ_GAP_MS = 15 * 60 * 1000L

        // 接口请求间隔的最小值
        private const val MIN_REQ_GAP_MS = 5 * 60 * 1000L

        // 接口请求间隔的最大值
        private const val MAX_REQ_GAP_MS = 24 * 60 * 60 * 1000L

        // 快速刷新最新版本
        private const val FAST_REFRESH_VERSION_KEY = "staticFiles_fast_refresh_last_version"
    }

    /**
     * Once set by setPollingTime, getListReqGap returns this value as-is, skipping the stored gap
     * and its 5-minute to 24-hour clamp.
     */
    private var pollingTime: Long? = null

    /**
     * getFileForKey creates this directory on first use.
     */
    private val storageDir = File(mContext.filesDir, STATIC_FILES_DIR_NAME)

    // 用来存储需要下载的key
    private val pendingKeys = ArrayList<String>()

    // 用来存储回调的map
    private val callbacks =  HashMap<String, TextPredicate?>()

    /**
     * When true, parseData skips every entry whose key has no callback in registerCallback's map.
     */
    private var filterDownload = false

    /**
     * Returns null when serialization throws, and onSuccess then leaves the index file unwritten.
     */
    private fun transformBeanToByteArray(value: List<StaticFileInfo>?): ByteArray? {
        try {
            val json = Gson().toJson(value)
            return json.toByteArray()
        } catch (e: Throwable) {
            Logger3.e(TAG, "transformByteArrayToBean error:" + e.message)
        }
        return null
    }

    /**
     * Returns null when parsing throws, which callers treat the same as an absent list.
     */
    private fun transformByteArrayToBean(jsonBytes: ByteArray): MutableList<StaticFileInfo>? {
        try {
            val gson = Gson()
            val type = object : TypeToken<List<StaticFileInfo>>() {}.type
            val list: MutableList<StaticFileInfo>? = gson.fromJson<MutableList<StaticFileInfo>?>(String(jsonBytes), type)
            return list
        } catch (e: Throwable) {
            Logger3.e(TAG, "transformByteArrayToBean error:" + e.message)
        }
        return null
    }

    /**
     * Runs on an AppExecutor worker thread. The callback sees the text before the file and sign
     * are saved, and the save is posted to the main thread.
     */
    private fun downloadFile(staticFile: StaticFileInfo, task: StaticFileTask) {
        val bytes = NetRequest.getInstance().requestFileSync(staticFile.url)
        var callback: TextPredicate?
        synchronized(task.callbacks){
            callback = callbacks[staticFile.key]
        }
        val textResult = if (bytes != null){
            String(bytes)
        }else{
            null
        }
        // On a failed fetch the callback receives null text.
        callback?.test(staticFile.key, staticFile.sign, textResult)
        AppExecutor.executeMain(Runnable {
            saveFileAndRemovePending(bytes, task, staticFile)
        })
    }

    /**
     * When bytes is null, only the pending entry is cleared, so the old file and sign stay and the
     * next parseData queues the download again.
     */
    private fun saveFileAndRemovePending(
        bytes: ByteArray?,
        task: StaticFileTask,
        staticFile: StaticFileInfo
    ) {
        if (bytes != null) {
            val indexFile: File? = task.getFileForKey(staticFile.key)
            indexFile?.let {
                FileUtilsHolder.write(it, bytes)
            }
            task.saveSign(staticFile.key, staticFile.sign)
        }
        synchronized(task.pendingKeys) {
            // Must match the key + url form that parseData adds, or the entry would stay pending
            // and block later downloads.
            val key = staticFile.key + staticFile.url
            if (pendingKeys.contains(key)) {
                pendingKeys.remove(key)
            }
        }
    }

    override fun onPollTime() {
        Logger3.d(TAG, "onPollTime")
        if(!NetworkUtil2.isNetworkAvailable(mContext)){
            Logger3.d(TAG, "onPollTime, network is unAvailable, return")
            return
        }
        // The default "0", or a value reset by invalidateKey, makes duringTime the full epoch
        // time, which exceeds any gap, so a request is sent.
        val lastRequestTimeStr = getConfigStore()?.getString(LAST_REQ_TIME_KEY, "0")
        var lastRequestTime: Long = 0L
        try {
            if(lastRequestTimeStr != null){
                lastRequestTime = lastRequestTimeStr.toLong()
            }
        } catch (e: Exception) {
            Logger3.e(TAG, "onPollTime, lastRequestTime[$lastRequestTimeStr] error: ${e.message}")
        }
        // Example: with the default 900000 ms gap, a last request 600000 ms ago replays the cache,
        // while one 1200000 ms ago requests the list.
        val duringTime: Long = System.currentTimeMillis() - lastRequestTime
        Logger3.d(TAG, "onPollTime, during time : $duringTime")
        if (duringTime > getListReqGap()) {
            NetRequest.getInstance().requestStaticFileList(this)
        } else {
            // Replaying the cached list between requests still re-queues entries whose files are
            // missing or whose signs differ.
            val fileInfo = getFileForKey(FILE_LIST_KEY)
            if (fileInfo != null && fileInfo.exists()) {
                val data: ByteArray? = FileUtilsHolder.read(fileInfo)
                if (data != null) {
                    parseCachedData(data)
                }
            }
        }
    }

    private fun parseCachedData(data: ByteArray): Boolean {
        val staticFileList: MutableList<StaticFileInfo>? = transformByteArrayToBean(data)
        return parseData(staticFileList, true)
    }

    /**
     * Requests only when the stored version is at least 1 and below the current one. Example: last
     * 5 and current 7 requests; last 0 and current 7 only stores 7; last 7 and current 7 does
     * nothing.
     */
    override fun onFastRefresh(currentVersion: Long) {
        //快速更新逻辑
        var lastVersion: Long
        lastVersion = try {
             getConfigStore()?.getString(FAST_REFRESH_VERSION_KEY, "0")?.toLong()?:0
        } catch (e: Exception) {
            Logger3.e(TAG, "onFastRefresh, lastVersion error: ${e.message}")
            0L
        }
        Logger3.d(TAG, "onFastRefresh, lastVersion = $lastVersion, curVersion = $currentVersion")
        // A version of 0 or less is never stored, so it cannot lower the saved value.
        if (currentVersion > 0)
            getConfigStore()?.putString(FAST_REFRESH_VERSION_KEY, "$currentVersion")
        if (lastVersion in 1..<currentVersion) {
            NetRequest.getInstance().requestStaticFileList(this)
        }
    }

    /**
     * A 304 counts as a completed request, which restarts the poll gap; other codes leave the time
     * unchanged, so the next poll retries.
     */
    override fun onRequestError(code: Int, errMsg: String) {
        if (code == 304) {
            // 当返回码为304，更新请求时间
            getConfigStore()?.putString(LAST_REQ_TIME_KEY, "${System.currentTimeMillis()}")
        }
    }

    /**
     * Invalidates every key in the cached index and then the index itself. Each invalidateKey
     * resets the request time and gap, so the next poll requests the list.
     */
    fun clearAll() {
        val fileInfo = getFileForKey(FILE_LIST_KEY)
        if (fileInfo != null && fileInfo.exists()) {
            val data: ByteArray? = FileUtilsHolder.read(fileInfo)
            if (data != null && data.isNotEmpty()) {
                val staticFiles: MutableList<StaticFileInfo>? =
                    transformByteArrayToBean(data)
                if (staticFiles != null) {
                    for (staticFile in staticFiles) {
                        invalidateKey(staticFile.key)
                    }
                }
            }
            invalidateKey(FILE_LIST_KEY)
        }
    }

    /**
     * Returns null only when the directory cannot be created. The returned file may not exist yet.
     */
    fun getFileForKey(key: String): File? {
        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                return null
            }
        }
        return File(storageDir, "static-$key.dat")
    }

    /**
     * parseData must run before the index is overwritten, because for network lists it reads the
     * old index to find keys that were dropped. A null or empty list returns early and keeps the
     * old index.
     */
    override fun onSuccess(entity: StaticFileResult, url: String?, curTime: Long) {
        val files = entity.files
        getConfigStore()?.putString(LAST_REQ_TIME_KEY, "${System.currentTimeMillis()}")
        // curTime is stored as the request gap, and getListReqGap later clamps it.
        getConfigStore()?.putString(REQ_GAP_KEY, "$curTime")
        if (!parseData(files, false)) {
            return
        }
        val indexFile = getFileForKey(FILE_LIST_KEY)
        if (indexFile != null) {
            val data = transformBeanToByteArray(files)
            if (data != null) {
                FileUtilsHolder.write(indexFile, data)
            }
        }
    }

    private fun saveSign(key: String?, sign: String) {
        getConfigStore()?.putString(SIGN_KEY_PREFIX + key, sign)
    }

    /**
     * Falls back to the 15-minute default when the key is absent. Example: a stored "0" or an
     * unparsable value clamps up to 300000 ms, and 172800000 ms clamps down to 86400000 ms.
     */
    private fun getListReqGap(): Long {
        pollingTime?.let {
            Logger3.d(TAG, "getListReqGap, pollingTime : $pollingTime")
            return it
        }
        val requestGapStr = getConfigStore()?.getString(REQ_GAP_KEY,"$DEFAULT_REQ_GAP_MS")
        var reqGap: Long
        try {
            reqGap = requestGapStr?.toLong()?: 0
        } catch (e: Exception) {
            Logger3.e(TAG, "getListReqGap, reqGapStr[$requestGapStr] error: ${e.message}")
            reqGap = 0L
        }
        if (reqGap < MIN_REQ_GAP_MS)
            reqGap = MIN_REQ_GAP_MS
        else if (reqGap > MAX_REQ_GAP_MS) {
            reqGap = MAX_REQ_GAP_MS
        }
        Logger3.d(TAG, "getListReqGap, request gap = $reqGap")
        return reqGap
    }

    /**
     * An empty string means no sign has been saved for this key, or it was cleared by
     * invalidateKey.
     */
    fun getSign(key: String): String {
        val sign =
            getConfigStore()?.getString(SIGN_KEY_PREFIX + key, "")
        return sign ?:""
    }

    /**
     * Checks presence only, not content, and gives false when the storage directory is
     * unavailable.
     */
    fun isFileDownloaded(key: String): Boolean {
        val indexFile: File? = getFileForKey(key)
        return indexFile?.exists() ?: false
    }


    /**
     * Returns false for a null or empty list. For network lists it also deletes files whose keys
     * appear in the old index but not in the new one.
     */
    private fun parseData(staticFiles: List<StaticFileInfo>?, fromCache: Boolean): Boolean {
        if (staticFiles == null || staticFiles.isEmpty()) {
            return false
        }
        val keysUnUsed = ArrayList<String?>()
        if (!fromCache) {
            val keyFile = getFileForKey(FILE_LIST_KEY)
            if (keyFile != null && keyFile.exists()) {
                val data: ByteArray? = FileUtilsHolder.read(keyFile)
                if (data != null) {
                    val oldKeys: MutableList<StaticFileInfo>? =
                        transformByteArrayToBean(data)
                    Logger3.d(TAG, "parseData, old fileList size = ${oldKeys?.size}")
                    if (oldKeys != null) {
                        for (oldKey in oldKeys) {
                            keysUnUsed.add(oldKey.key)
                        }
                    }
                } else {
                    Logger3.e(TAG, "parseData failed, old fileList size = 0")
                }
            }
        }
        for (staticFile in staticFiles) {
            if (!fromCache) {
                // Whatever stays in keysUnUsed after the loop is a key the server no longer lists.
                keysUnUsed.remove(staticFile.key)
            }
            if (filterDownload) {
                val callback: TextPredicate?
                synchronized(callbacks){
                    callback = callbacks[staticFile.key]
                }
                if (callback == null) {
                    // Skipped keys are logged only for network lists.
                    if (!fromCache) {
                        Logger3.d(
                            TAG,
                            "key[${staticFile.key}] not register, don't download"
                        )
                    }
                    continue
                }
            }

            val lastSign = getSign(staticFile.key)
            // Signs are compared case-insensitively. A download is skipped only when the file
            // exists and the signs match, so an empty sign after invalidateKey always forces a
            // download.
            val a = lastSign.lowercase(Locale.ROOT)
            val b = staticFile.sign.lowercase(Locale.ROOT)
            Logger3.d(TAG, "key[${a}]--sign[${staticFile.sign}]")
            val isFileDownloaded = isFileDownloaded(staticFile.key)
            if (isFileDownloaded && TextUtils.equals(a, b)) { continue }
            Logger3.d(TAG, "parseData, need download key: ${staticFile.key}, url : ${staticFile.url}")
            // Duplicates are detected by key plus url, so a key whose url changed can be queued
            // while an older download is still pending.
            val key = staticFile.key + staticFile.url
            var bStart = false
            // The lock is needed because saveFileAndRemovePending removes entries from the main
            // thread.
            synchronized(pendingKeys) {
                if (!pendingKeys.contains(key)) {
                    pendingKeys.add(key)
                    bStart = true
                }
            }
            if (bStart){
                scheduleDownload(staticFile)
            }
        }

        // 删除多余的文件
        if (!fromCache) {
            for (keyStr in keysUnUsed) {
                val f = getFileForKey(keyStr!!)
                if (f != null && f.exists()) {
                    Logger3.d(TAG, "delete unUsed file from key($keyStr)")
                    f.delete()
                }
            }
            keysUnUsed.clear()
        }
        return true
    }

    private fun scheduleDownload(info: StaticFileInfo?) {
        // Moves the blocking requestFileSync off the calling thread.
        AppExecutor.execute(Runnable {
            downloadFile(info!!, this)
        })
    }

    /**
     * Requests the list at once, without the gap check that onPollTime applies.
     */
    fun updateStaticFile() {
        Logger3.i(TAG, "updateStaticFile")
        NetRequest.getInstance().requestStaticFileList(this)
    }

    /**
     * Resetting the time and gap to "0" makes the next onPollTime request the list, and the gap
     * clamps to the 5-minute minimum until a response stores a new one.
     */
    fun invalidateKey(key: String) {
        getConfigStore()?.putString(LAST_REQ_TIME_KEY, "0")
        getConfigStore()?.putString(REQ_GAP_KEY, "0")
        saveSign(key,"")
        val f = getFileForKey(key)
        if (f != null) {
            f.delete()
        }
    }

    /**
     * The first registration for a key wins, and later ones for the same key are ignored.
     */
    fun registerCallback(key: String, callback: TextPredicate) {
        synchronized(callbacks){
            if (!callbacks.contains(key)) {
                callbacks[key] = callback
            }
        }
    }

    fun setFilterRegistered(registered: Boolean) {
        this.filterDownload = registered
    }

    /**
     * Not clamped: a value of 0 makes every poll with network available request the list.
     */
    fun setPollingTime(time: Long) {
        Logger3.d(TAG, "setPollingTime, time : $time")
        pollingTime = time
    }

}
