/*
 * Performs the HTTP traffic behind UploadService with plain HttpURLConnection. checkUpload GETs a
 * JSON trace config and turns it into a UserTraceConfigDto. uploadCode sends a POST and reports
 * only the status code, and uploadFile streams a file as an octet-stream POST and returns the
 * status plus the body. Each method opens its own connection, catches and prints exceptions from
 * the request, and releases streams and the connection in finally. The class holds no fields, so
 * the three methods share no state.
 */
package com.dalreren.perftest

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * 追踪配置Uploader
 */
class TraceConfigUploader : UploadService {

    /**
     * 解析下载结果
     */
    private fun parseConfig(executeResult: String): UserTraceConfigDto {
        // The full response text is written to the log under the HLog tag before parsing.
        logger.b("HLog", "parseUserTraceConfigDto:$executeResult")
        val userTraceConfigDto = UserTraceConfigDto()
        // Each DTO field is filled from the JSON key of the same name: ids and times use getLong,
        // and force uses getInt.
        val jsonObject = SafeJsonObject.parse(executeResult)
        userTraceConfigDto.setTraceId(jsonObject.getLong("traceId"))
        userTraceConfigDto.setImei(jsonObject.getString("imei"))
        userTraceConfigDto.setBeginTime(jsonObject.getLong("beginTime"))
        userTraceConfigDto.setEndTime(jsonObject.getLong("endTime"))
        userTraceConfigDto.setForce(jsonObject.getInt("force"))
        userTraceConfigDto.setTracePkg(jsonObject.getString("tracePkg"))
        userTraceConfigDto.setOpenId(jsonObject.getString("openId"))
        userTraceConfigDto.setRegistrationId(jsonObject.getString("registrationId"))
        return userTraceConfigDto
    }

    /**
     * byGET方式请求并解析下传的追踪配置信息，请求失败时按空结果解析
     * @param url url
     * @return UserTraceConfigDto
     */
    @Throws(IOException::class)
    override fun checkUpload(url: String): UserTraceConfigDto {
        // Assigned only after the whole body has been read. If any step throws, the catch leaves
        // it untouched and it is still passed to parseConfig.
        var executeResult = ""
        var urlConnection: HttpURLConnection? = null
        var inStream: InputStream? = null
        logger.b("HLog", "checkUpload url:$url")
        try {
            val uri = URL(url)
            // For a URL whose connection is not an HttpURLConnection, the cast throws inside try
            // and is caught like any other error.
            urlConnection = uri.openConnection() as HttpURLConnection
            urlConnection!!.setRequestMethod("GET")
            // Both the connect and read timeouts are set, so a server that stalls after connecting
            // cannot block this call indefinitely.
            urlConnection.setConnectTimeout(5000)
            urlConnection.setReadTimeout(5000)
            urlConnection.setRequestProperty("Accept", "application/json")
            urlConnection.connect()
            StringBuilder().append("executeByGET_code:")
                .append(urlConnection.getResponseCode()).append(",message:")
                .append(urlConnection.getResponseMessage())
            //读取服务器返回
            inStream = urlConnection.getInputStream()
            val sb = StringBuilder()
            // InputStreamReader is built without a charset, so the body is decoded with the
            // platform default charset.
            val reader = BufferedReader(InputStreamReader(inStream!!))
            var line: String? = null
            // readLine strips line terminators and the loop appends lines back to back, so a body
            // made of the two lines "{" and "}" becomes "{}".
            while ((reader.readLine().also { line = it }) != null) {
                sb.append(line)
            }
            executeResult = sb.toString()
            try {
                urlConnection.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream is closed and the connection is disconnected here on every path.
            inStream?.close()
            // These finally calls sit outside the catch, so an IOException thrown by close()
            // leaves the method, as declared by @Throws.
            urlConnection?.disconnect()
        }
        return parseConfig(executeResult)
    }

    /**
     * 以POST方式请求，返回响应码
     * @param url url
     */
    @Throws(IOException::class)
    override fun uploadCode(url: String): UploadResult? {
        var urlConnection: HttpURLConnection? = null
        try {
            val urlS = URL(url)
            urlConnection = urlS.openConnection() as HttpURLConnection
            // doOutput is enabled, but no request body is written before connect().
            urlConnection!!.setDoInput(true) //允许输入流，即允许下载
            urlConnection.setDoOutput(true)
            urlConnection.setUseCaches(false) //不允许使用缓存
            urlConnection.setRequestMethod("POST") //请求方式
            urlConnection.setRequestProperty("Connection", "Keep-Alive") //保持长连接
            urlConnection.setRequestProperty("Charset", "UTF-8") //设置Charset编码
            urlConnection.setRequestProperty("Accept", "application/json")
            urlConnection.connect()
            // getResponseCode waits for the server's status line. The status is all that is
            // returned, and the response body is never read.
            return UploadResult(urlConnection.getResponseCode())
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            urlConnection?.disconnect()
        }
        // Reached only when the request threw, so callers get null instead of a result.
        return null
    }

    /**
     * 以POST方式上传文件，返回响应码和响应内容
     *
     * @param url url
     * @param file file
     */
    @Throws(IOException::class)
    override fun uploadFile(url: String, file: File): UploadResult? {
        var urlConnection: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var outputStream: DataOutputStream? = null
        var fileInput: FileInputStream? = null
        try {
            val uri = URL(url)
            urlConnection = uri.openConnection() as HttpURLConnection
            urlConnection!!.setDoInput(true) //允许输入流，即允许下载
            urlConnection.setDoOutput(true)
            urlConnection.setUseCaches(false) //不允许使用缓存
            urlConnection.setRequestMethod("POST") //请求方式
            urlConnection.setRequestProperty("Connection", "Keep-Alive") //保持长连接
            urlConnection.setRequestProperty("Charset", "UTF-8") //设置Charset编码
            urlConnection.setRequestProperty("Content-Type", "application/octet-stream")
            urlConnection.setRequestProperty("Accept", "application/json")
            // Obtaining the output stream opens the connection implicitly, so uploadFile has no
            // explicit connect() call.
            outputStream = DataOutputStream(urlConnection.getOutputStream())
            fileInput = FileInputStream(file)
            // Copies in 1024-byte chunks and writes only the len bytes read, so a 2500-byte file
            // goes out as 1024, 1024 and 452 bytes.
            val buf = ByteArray(1024)
            var len: Int
            while ((fileInput.read(buf).also { len = it }) != -1) {
                outputStream.write(buf, 0, len)
            }
            outputStream.flush()
            // Reading the response ends the request body and waits for the server. For error
            // status codes getInputStream throws, so the method returns null rather than an
            // UploadResult.
            inputStream = urlConnection.getInputStream() //服务器返回
            val responseText = StringBuilder()
            val reader = BufferedReader(InputStreamReader(inputStream!!))
            var line: String?
            while ((reader.readLine().also { line = it }) != null) {
                responseText.append(line)
            }
            // Response lines are joined without separators, as in checkUpload.
            return UploadResult(urlConnection.getResponseCode(), responseText.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Streams are closed and the connection is disconnected in the finally block on every
            // path.
            fileInput?.close()
            outputStream?.close()
            inputStream?.close()
            urlConnection?.disconnect()
        }
        // Null means the upload or the response read threw, and the exception was printed.
        return null
    }

}
