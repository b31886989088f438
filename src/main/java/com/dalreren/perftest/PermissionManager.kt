/*
 * Keeps one locally cached static file, chosen by listKey, in step with a server-side file list.
 * refresh fetches the list on a worker thread, and FileListCallback parses it into StaticFileInfo
 * entries for handleFileList. An entry is skipped when its sign matches the last saved sign and
 * the file exists; otherwise FileDownloadCallback downloads it, checks its sign, writes it under
 * files/static, records the sign and notifies JsApiAuthManager. loadFromFile and loadFromData pass
 * content to a ContentLoader and must run off the main thread. A file the loader rejects is
 * deleted, so the next refresh downloads it again.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.unified.jsapi_permission.bean.NetWorkResponse2
import com.heytap.config.serverconfig.bean.StaticFileResult
import com.heytap.config.serverconfig.bean.StaticFileResult.StaticFileInfo
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PermissionManager private constructor(context: Context) {
    /**
     * Sign of the last download; it starts empty and lives only in memory, so after a restart a
     * matching entry is always downloaded again.
     */
    @Volatile
    private var sign = ""
    private val staticDir = File(context.filesDir, "static")
    private val tag = PermissionManager::class.java.simpleName
    /**
     * Only list entries with exactly this key are handled; refresh may replace it.
     */
    private var listKey = "three_interface_controller_domain_list_new"

    companion object {
        @Volatile
        private var INSTANCE: PermissionManager? = null
        /**
         * Double-checked locking on a volatile field. On the first call
         * ConfigProvider.getContext() must be non-null, or the !! throws.
         */
        fun getInstance(): PermissionManager {
            if (INSTANCE == null) {
                synchronized(PermissionManager::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = PermissionManager(ConfigProvider.getContext()!!)
                    }
                }
            }
            return INSTANCE!!
        }

        /**
         * Requests the list URL for this environment, passing appId and f=json; the response is
         * handled by FileListCallback.
         */
        private fun fetchFileList(appConfig: Int, appKey: String, downloader: PermissionManager) {
            HttpGetClient.getAsync(
                UrlBuilder.buildUrl(appConfig),
                hashMapOf<String, Any>("appId" to appKey, "f" to "json"),
                FileListCallback(downloader)
            )
        }

        private fun downloadFile(
            url: String,
            manager: PermissionManager,
            key: String,
            sign: String
        ) {
            HttpGetClient.getAsync(url, null, FileDownloadCallback(manager, key, sign))
        }
    }

    /**
     * A null argument keeps the current key. A null app id throws on the caller's thread before
     * any work is queued.
     */
    fun refresh(listKey: String?) {
        if (listKey != null) {
            this.listKey = listKey
        }
        val config = ConfigProvider.getEnv()
        val appKey = ConfigProvider.getAppId()!!
        ThreadUtils.runOnWorkThread { fetchFileList(config, appKey, this) }
    }

    /**
     * Returns an empty string for a missing file. Reads 1024-char chunks in the platform default
     * charset and closes both streams in finally.
     */
    @Throws(IOException::class)
    private fun readFile(file: File): String {
        if (!file.exists()) {
            return ""
        }
        var fileInputStream: FileInputStream? = null
        var inputStreamReader: InputStreamReader? = null
        try {
            fileInputStream = FileInputStream(file)
            val buffer = CharArray(1024)
            val sb = StringBuilder()
            inputStreamReader = InputStreamReader(fileInputStream)
            var read: Int
            while (true) {
                read = inputStreamReader.read(buffer)
                // read returns -1 at end of stream.
                if (read.compareTo(-1) == 0) {
                    break
                }
                sb.append(buffer, 0, read)
            }
            return sb.toString()
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close()
            }
            if (inputStreamReader != null) {
                inputStreamReader.close()
            }
        }
    }

    /**
     * Returns null when the directory cannot be created or the key is empty. For example, key
     * "abc" gives files/static/static-abc.dat.
     */
    private fun buildStaticFile(key: String): File? {
        if (!staticDir.exists() && !staticDir.mkdirs()) {
            return null
        }
        return if (TextUtils.isEmpty(key)) {
            null
        } else File(staticDir, "static-%s.dat".format(Locale.US, key))
    }

    private fun deleteLocalFile(key: String): Boolean {
        val file = buildStaticFile(key)
        // True only if the file existed and was removed.
        return file != null && file.delete()
    }

    fun handleFileList(fileList: List<StaticFileInfo>) {
        for (bean in fileList) {
            if (bean.key == listKey) {
                val key = bean.key
                val url = bean.url
                val newSign = bean.sign
                // Skips an entry only when the new sign is non-empty, equals the saved sign, and
                // the file is present; any other case downloads it again.
                if ("" != newSign && sign == newSign) {
                    val file = buildStaticFile(key)
                    if (file != null && file.exists()) {
                        Logger2.info(tag, "[download file]same data for key $key")
                        continue
                    }
                }
                Logger2.info(tag, "[download file]download expired file [$key]")
                scheduleDownload(key, url, newSign)
            }
        }
    }

    /**
     * Returns whether the content was accepted; key is null when the content comes from
     * loadFromData.
     */
    fun interface ContentLoader {
        fun load(key: String?, content: String): Boolean
    }

    /**
     * Throws on the main thread. A missing file reaches the loader as an empty string. An
     * exception returns false without deleting anything, while a rejected load deletes the file.
     */
    fun loadFromFile(key: String, contentLoader: ContentLoader): Boolean {
        if (ThreadUtils.isMainThread()) {
            throw IllegalStateException("Cannot call on UI thread.")
        }
        var loadResult = false
        try {
            val file = buildStaticFile(key)
            if (file != null) {
                val text = readFile(file)
                loadResult = contentLoader.load(key, text)
                Logger2.info(tag, "[load file]load file $key: $text")
            }
        } catch (e: Exception) {
            Logger2.error(tag, "loadLocalData error " + e.message)
            return loadResult
        }
        if (!loadResult) {
            try {
                deleteLocalFile(key)
            } catch (e: Exception) {
                Logger2.error(tag, "loadLocalData error " + e.message)
            }
        }
        return loadResult
    }

    fun loadFromData(json: String, loader: ContentLoader): Boolean {
        if (ThreadUtils.isMainThread()) {
            throw IllegalStateException("Cannot call on UI thread.")
        }
        Logger2.info(tag, "[load file]load file: $json")
        return loader.load(null, json)
    }

    private class FileListCallback(private val downloader: PermissionManager) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger2.info(
                downloader.tag,
                "[download file]getStaticFileList failed: [" + e.message + "]"
            )
        }

        /**
         * A null or malformed body fails during parsing and ends in the catch, where it is only
         * logged.
         */
        override fun onResponse(call: Call, response: Response) {
            val responseData: String? = response.body()?.string()
            try {
                val fileListResult: NetWorkResponse2<StaticFileResult> = Gson().fromJson(responseData, FileListResponseType().type)
                Logger2.info(
                    downloader.tag,
                    "[download file]getStaticFileList code: " + fileListResult.ret + ", size: " + fileListResult.result?.files?.size
                )
                val fileList = fileListResult.result?.files
                // A null list and an empty list are both treated as empty.
                if (fileList?.isEmpty() != false) {
                    Logger2.info(downloader.tag, "[download file]fileList is empty")
                } else {
                    downloader.handleFileList(fileList)
                }
            } catch (e: Exception) {
                Logger2.error(downloader.tag, "[download file]parse data error: [" + e.message + "]")
            }
        }

        /**
         * The TypeToken subclass keeps the generic response type available to Gson at runtime.
         */
        private class FileListResponseType : TypeToken<NetWorkResponse2<StaticFileResult>>()
    }

    fun scheduleDownload(key: String, url: String, sign: String) {
        ThreadUtils.runOnWorkThread { downloadFile(url, this, key, sign) }
    }

    /**
     * Carries the entry's key and the sign its bytes must match.
     */
    private class FileDownloadCallback(
        private val manager: PermissionManager,
        private val key: String,
        private val sign: String
    ) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            Logger2.info(manager.tag, "[download file]download file [$key] failed: [" + e.message + "]")
        }

        override fun onResponse(call: Call, response: Response) {
            val responseBody = response.body()
            if (responseBody != null) {
                val sign = sign
                val manager = manager
                val key = key
                val byteResponse = responseBody.bytes()
                // Bytes whose computed sign differs from the expected one are dropped, and nothing
                // is written or recorded.
                if (SignUtil.computeSign(byteResponse) != sign) {
                    Logger2.info(manager.tag, "[download file]file $key check sign failed")
                    return
                }
                // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                val result = String(byteResponse)
                Logger2.info(manager.tag, "[download file]download file $key: $result")
                ThreadUtils.runOnWorkThread { saveAndNotify(manager, key, result, sign) }
            }
        }

        /**
         * The sign is recorded and the listener is added even when the file path is null or the
         * write throws.
         */
        private fun saveAndNotify(
            manager: PermissionManager,
            key: String,
            result: String,
            sign: String
        ) {
            val file = manager.buildStaticFile(key)
            if (file != null) {
                try {
                    val success = FileUtils2.overwriteText(file, result)
                    Logger2.info(manager.tag, "[download file]writeText $key: $success")
                } catch (e: Exception) {
                    Logger2.error(
                        manager.tag,
                        "[download file]writeText $key error: " + e.message
                    )
                }
            }
            // Guarded by the manager's monitor, in addition to the field being volatile.
            synchronized(manager) { manager.sign = sign }
            JsApiAuthManager.addListener(key)
        }
    }
}
