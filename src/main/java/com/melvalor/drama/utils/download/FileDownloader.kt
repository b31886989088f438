package com.melvalor.drama.utils.download

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads one URL into a file on the calling thread, reporting to its DownloadListener. A
 * failed or cancelled download leaves no partial file behind.
 */
class FileDownloader {

    private val client = OkHttpClient()
    private var listener: DownloadListener? = null

    @Volatile
    private var call: Call? = null

    fun setDownloadListener(listener: DownloadListener?) {
        this.listener = listener
    }

    fun download(url: String, file: File?) {
        if (file == null) {
            listener?.onDownloadFail()
            return
        }
        val newCall = client.newCall(Request.Builder().url(url).build())
        call = newCall
        try {
            newCall.execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    listener?.onDownloadFail()
                    return
                }
                val total = body.contentLength()
                listener?.onStartDownload(total)
                file.parentFile?.mkdirs()
                var read = 0L
                var lastPercent = -2
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        while (true) {
                            val count = input.read(buffer)
                            if (count < 0) break
                            output.write(buffer, 0, count)
                            read += count
                            val percent = if (total > 0) (read * 100 / total).toInt() else -1
                            if (percent != lastPercent || percent < 0) {
                                lastPercent = percent
                                listener?.onDownloadProgress(percent, read)
                            }
                        }
                    }
                }
                listener?.onFinishDownload()
            }
        } catch (e: IOException) {
            file.delete()
            listener?.onDownloadFail()
        } finally {
            call = null
        }
    }

    fun cancel() {
        call?.cancel()
    }

    companion object {
        private const val BUFFER_SIZE = 8 * 1024
    }
}
