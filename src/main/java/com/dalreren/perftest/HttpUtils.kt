/*
 * Sends a blocking POST with HttpURLConnection on the calling thread and hands the outcome to a
 * Callback3 on the main handler. A 200 response is read fully into memory. It goes to
 * HttpSuccessTask as UTF-8 text when the requested type is String, and to HttpStreamTask as the
 * raw buffer otherwise. Non-200 codes and IOExceptions go through postError.
 */
package com.dalreren.perftest

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

object HttpUtils {

    /**
     * Logs the status, then posts onFailed to the main thread so failures reach the callback on
     * the same thread as successes.
     */
    fun <T : Any?> postError(cm: Callback3<T>, responseCode: Int, status: String?) {
        LogEx.e("HttpUtils", "error = " + status)
        AppExecutors2.mainHandler.post(Runnable {
            cm.onFailed(
                responseCode,
                status
            )
        })
    }

    fun <T> doPost(
        url: String,
        headers: Map<String, String>,
        body: ByteArray?,
        type: Class<*>,
        callback: Callback3<T>
    ) {

        LogEx.e("HttpUtils", "url = " + url)

        val query = StringBuffer()

        try {
            val urlimpl = URL(url)
            val http = urlimpl.openConnection() as HttpURLConnection
            for (key in headers.keys) {
                val value = headers.getValue(key)
                http.setRequestProperty(key, value)
            }
            http.requestMethod = "POST"
            // Connect and read each time out after 15 seconds; a timeout surfaces as an
            // IOException handled below.
            http.connectTimeout = 15000
            http.readTimeout = 15000
            http.doInput = true
            http.doOutput = true
            http.useCaches = false
            val buffer = query.toString()
            val bytes = buffer.toByteArray()

            val outputStream = http.outputStream
            if (bytes.isNotEmpty()) {
                outputStream.write(bytes)
            }
            if (body != null) {
                outputStream.write(body)
            }
            LogEx.i("headers = " + headers)
            LogEx.i("queryParams = $query  ")
            LogEx.i("body = " + (body ?: ""))

            outputStream.close()

            LogEx.i("responseCode = " + http.responseCode)
            // Only exactly 200 counts as success; other 2xx codes are reported as failures with
            // the server's response message.
            if (http.responseCode == HttpURLConnection.HTTP_OK) {
                val `in` = http.inputStream
                val out = ByteArrayOutputStream()
                val buff = ByteArray(1024)
                var len = 0
                if (`in` != null) {
                    while ((`in`.read(buff).also { len = it }) != -1) {
                        out.write(buff, 0, len)
                    }
                    `in`.close()
                    // The type is matched by class name, so only String decodes the bytes.
                    if (type.name == String::class.java.getName()) {
                        val info = out.toByteArray()
                        val msult = String(info, Charset.forName("utf-8"))
                        LogEx.e("HttpUtils", "response = $msult")
                        AppExecutors2.mainHandler.post(HttpSuccessTask(callback, msult))
                    } else {
                        AppExecutors2.mainHandler.post(HttpStreamTask(callback, out))
                    }
                }
            } else {
                postError(callback, http.responseCode, http.responseMessage)
            }
            http.disconnect()
        } catch (e: IOException) {
            // IOExceptions are reported with code -1; other exceptions propagate to the caller.
            postError(callback, -1, e.message)
        }
    }
}
