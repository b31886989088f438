/*
 * Fetches settings from a configuration server over HTTP and hands the decoded results to a
 * ResultCallback. A single lazily created instance owns one OkHttpClient; init() copies the host,
 * credentials, URL overrides, UA provider, extra-parameter provider and cookie jar from
 * ConfigSettings, and must run before any request, because until then host is empty and the
 * request methods reject it. Each request method assembles its URL with buildUrl, adds headers and
 * enqueues the call with a matching Callback class. That class checks for HTTP 200, parses the
 * PubResponseInfo envelope with Gson, checks ret and the payload, and reports the ETag header and
 * reqGap. requestFileSync is the one blocking call and returns raw bytes.
 */
package com.heytap.config.serverconfig.net

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.config.serverconfig.bean.FastRefreshResult
import com.heytap.config.serverconfig.bean.PubResponseInfo
import com.heytap.config.serverconfig.bean.StaticFileResult
import com.dalreren.perftest.ExtraParamsProvider
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.Md5Util
import com.dalreren.perftest.ConfigSettings
import com.dalreren.perftest.SslSocketFactoryProvider
import com.dalreren.perftest.UaProvider
import java.io.IOException
import java.lang.reflect.Type
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.Util
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * The constructor is private, so callers reach the object only through instance or getInstance(),
 * and all of them share one client and one set of settings.
 */
class NetRequest private constructor() {

    companion object {
        private const val TAG = "NetService"

        /**
         * Both timeouts are in milliseconds: 10 s to connect, and 60 s for each read and each
         * write.
         */
        private const val CONNECT_TIMEOUT_MS = 10000L
        private const val IO_TIMEOUT_MS = 60000L

        /**
         * Manifest meta-data keys that init() reads when the "melvalor.server" system property is
         * absent; which key is used depends on config.isTestEnv().
         */
        private const val HOST_META_KEY = "server_config_Host"
        private const val TEST_HOST_META_KEY = "server_config_test_Host"
        /**
         * These paths are appended to host, and buildUrl's when blocks also use them as keys to
         * choose the base URL and the extra-parameter type.
         */
        private const val CONFIG_PATH = "/common/setting/getConfig"
        private const val FAST_REFRESH_PATH = "/versions/getFeatureVersion"
        private const val STATIC_FILE_LIST_PATH = "/common/setting/getStaticFileList"
        private const val UA_HEADER = "x-kkbrowser-ua-v3"

        /**
         * SYNCHRONIZED mode makes threads that race on first access still build exactly one
         * NetRequest, and with it one client.
         */
        private val lazyInstance: Lazy<NetRequest> =
                lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetRequest() }

        /**
         * JvmName makes Java see the getter as instance(), and getInstance() below offers the same
         * object as a static method.
         */
        @get:JvmName("instance")
        val instance: NetRequest by lazyInstance

        @JvmStatic
        fun getInstance(): NetRequest = instance

        // Masks the appSecret query value so that it does not reach the logs
        private fun hideSecret(url: HttpUrl): HttpUrl =
                if (url.queryParameter("appSecret") == null) url
                else url.newBuilder().setQueryParameter("appSecret", "***").build()
    }

    /**
     * Assigned once in the init block and shared by every request, so connections and the cookie
     * jar delegate are reused.
     */
    private val client: OkHttpClient

    /**
     * Stays "" until init() runs; each request method refuses a host that is empty or does not
     * start with "http".
     */
    private var host: String = ""
    /**
     * Full endpoint URLs from the config; when one is null, buildUrl falls back to host plus the
     * matching path.
     */
    private var configUrl: String? = null
    private var featureUrl: String? = null
    private var staticFileUrl: String? = null
    /**
     * DelegatingCookieJar reads this field on each request, so a jar set by init() after the
     * client is built still takes effect.
     */
    private var cookieJar: CookieJar? = null
    private var uaInfo: UaProvider? = null
    private var appId: String = ""
    private var appSecret: String = ""
    private var pathParams: ExtraParamsProvider? = null

    // Forwards to the cookie jar supplied by the config, if any
    inner class DelegatingCookieJar : CookieJar {
        /**
         * With no jar configured, no cookies are sent and cookies from responses are dropped.
         */
        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            return cookieJar?.loadForRequest(url) ?: ArrayList()
        }

        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            cookieJar?.saveFromResponse(url, cookies)
        }
    }

    /**
     * The socket factory comes from SslSocketFactoryProvider and is paired with the platform's
     * default trust manager, and hostname checks are handed to OkHttp's standard verifier.
     */
    init {
        client =
                OkHttpClient.Builder()
                        .cookieJar(DelegatingCookieJar())
                        .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                        .readTimeout(IO_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                        .writeTimeout(IO_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                        .sslSocketFactory(
                                SslSocketFactoryProvider.createSocketFactory(),
                                Util.platformTrustManager(),
                        )
                        .hostnameVerifier { s, sslSession ->
                            OkHostnameVerifier.INSTANCE.verify(s, sslSession)
                        }.build()
    }

    /**
     * Failure codes follow one rule: -1 for local errors (I/O, empty body, parse error, missing
     * data), the HTTP status for any non-200 reply, and the server's ret value for a business
     * error.
     */
    interface ResultCallback<T> {
        fun onSuccess(data: T, etag: String?, reqGap: Long)
        fun onFailure(code: Int, message: String)
    }

    /**
     * Carries out the same response handling as the three typed callbacks below, but takes its
     * payload type from the type parameter T.
     */
    class GenericResponseCallback<T>(
            private val callback: ResultCallback<T>,
            private val request: Request
    ) : Callback {

        class GenericTypeToken<T> : TypeToken<PubResponseInfo<T>>()

        /**
         * Network errors, timeouts and cancellations end here with code -1 and the exception
         * message, or "" when there is none.
         */
        override fun onFailure(call: Call, e: IOException) {
            Logger3.info(TAG, "doCallAsync, onFailure e : ${e.message}")
            callback.onFailure(-1, e.message ?: "")
        }

        override fun onResponse(call: Call, response: Response) {
            val code = response.code()
            Logger3.info(TAG, "doCallAsync end url =  ${request.url()} onResponse code : $code")
            // Any status other than 200, such as a 304 answer to If-None-Match, is passed on with
            // its code and reason phrase, and the body is closed here because it is never read.
            if (code != 200) {
                response.close()
                callback.onFailure(code, response.message())
                return
            }

            // string() reads the whole body into memory and closes it, so the response needs no
            // further close on this path.
            val string = response.body()?.string()
            if (string == null) {
                Logger3.info(TAG, "doCallAsync, onResponse data is empty")
                callback.onFailure(-1, "response data is null")
                return
            }

            // runCatching is inline, so each return inside it leaves onResponse directly. Any
            // exception thrown in the block, including one thrown from callback.onSuccess, is
            // reported through the onFailure branch below.
            runCatching {
                val type: Type = GenericTypeToken<T>().type
                val result: PubResponseInfo<T> = Gson().fromJson(string, type)
                // A parsed envelope with a nonzero ret is a server-side rejection; that ret
                // becomes the failure code, with errmsg or "" as the message.
                if (result.ret != 0) {
                    Logger3.info(
                            TAG,
                            "doCallAsync, result.ret : ${result.ret}, not success",
                    )
                    callback.onFailure(result.ret, result.errmsg ?: "")
                    return
                }
                val validData = result.getValidData()
                if (validData == null) {
                    Logger3.info(TAG, "doCallAsync, result data is empty")
                    callback.onFailure(-1, "business data is null")
                    return
                }
                val etag = response.header("ETag", "")
                // reqGap is turned into a Long and falls back to 0 when the conversion throws; a
                // value of "300" gives 300L, while "abc" gives 0.
                val reqGap = try { result.reqGap.toLong() } catch (e: Exception) { 0L }
                callback.onSuccess(validData, etag, reqGap)
            }
                    .onFailure {
                        Logger3.error(TAG, "doCallAsync Gson parse PubResponseInfo error:${it.message}")
                        callback.onFailure(-1, "Gson parse PubResponseInfo error:${it.message}")
                    }
        }
    }

    /**
     * Used by requestConfigs; the flow matches GenericResponseCallback step for step, with the
     * payload fixed to a string-to-string map.
     */
    class MapResponseCallback(
            private val callback: ResultCallback<Map<String, String>>,
            private val request: Request
    ) : Callback {

        /**
         * A concrete subclass keeps the full generic type PubResponseInfo<Map<String, String>>
         * available at runtime, so Gson builds a map payload.
         */
        class MapTypeToken : TypeToken<PubResponseInfo<Map<String, String>>>()

        override fun onFailure(call: Call, e: IOException) {
            Logger3.info(TAG, "doCallAsync, onFailure e : ${e.message}")
            callback.onFailure(-1, e.message ?: "")
        }

        override fun onResponse(call: Call, response: Response) {
            val code = response.code()
            Logger3.info(TAG, "doCallAsync end url =  ${request.url()} onResponse code : $code")
            if (code != 200) {
                response.close()
                callback.onFailure(code, response.message())
                return
            }

            val string = response.body()?.string()
            if (string == null) {
                Logger3.info(TAG, "doCallAsync, onResponse data is empty")
                callback.onFailure(-1, "response data is null")
                return
            }

            runCatching {
                val type: Type = MapTypeToken().type
                val result: PubResponseInfo<Map<String, String>> = Gson().fromJson(string, type)
                if (result.ret != 0) {
                    Logger3.info(
                            TAG,
                            "doCallAsync, result.ret : ${result.ret}, not success",
                    )
                    callback.onFailure(result.ret, result.errmsg ?: "")
                    return
                }
                val validData = result.getValidData()
                if (validData == null) {
                    Logger3.info(TAG, "doCallAsync, result data is empty")
                    callback.onFailure(-1, "business data is null")
                    return
                }
                val etag = response.header("ETag", "")
                val reqGap = try { result.reqGap.toLong() } catch (e: Exception) { 0L }
                callback.onSuccess(validData, etag, reqGap)
            }
                    .onFailure {
                        Logger3.error(TAG, "doCallAsync Gson parse PubResponseInfo error:${it.message}")
                        callback.onFailure(-1, "Gson parse PubResponseInfo error:${it.message}")
                    }
        }
    }

    /**
     * Used by requestFastRefresh. This request's URL carries appSecret, so the URL is logged only
     * after hideSecret masks it.
     */
    class FastRefreshCallback(
            private val callback: ResultCallback<FastRefreshResult>,
            private val request: Request
    ) : Callback {

        class FastRefreshTypeToken : TypeToken<PubResponseInfo<FastRefreshResult>>()

        override fun onFailure(call: Call, e: IOException) {
            Logger3.info(TAG, "doCallAsync, onFailure e : ${e.message}")
            callback.onFailure(-1, e.message ?: "")
        }

        override fun onResponse(call: Call, response: Response) {
            val code = response.code()
            Logger3.info(TAG, "doCallAsync end url =  ${hideSecret(request.url())} onResponse code : $code")
            if (code != 200) {
                response.close()
                callback.onFailure(code, response.message())
                return
            }

            val string = response.body()?.string()
            if (string == null) {
                Logger3.info(TAG, "doCallAsync, onResponse data is empty")
                callback.onFailure(-1, "response data is null")
                return
            }

            runCatching {
                val type: Type = FastRefreshTypeToken().type
                val result: PubResponseInfo<FastRefreshResult> = Gson().fromJson(string, type)
                if (result.ret != 0) {
                    Logger3.info(
                            TAG,
                            "doCallAsync, result.ret : ${result.ret}, not success",
                    )
                    callback.onFailure(result.ret, result.errmsg ?: "")
                    return
                }
                val validData = result.getValidData()
                if (validData == null) {
                    Logger3.info(TAG, "doCallAsync, result data is empty")
                    callback.onFailure(-1, "business data is null")
                    return
                }
                val etag = response.header("ETag", "")
                val reqGap = try { result.reqGap.toLong() } catch (e: Exception) { 0L }
                callback.onSuccess(validData, etag, reqGap)
            }
                    .onFailure {
                        Logger3.error(TAG, "doCallAsync Gson parse PubResponseInfo error:${it.message}")
                        callback.onFailure(-1, "Gson parse PubResponseInfo error:${it.message}")
                    }
        }
    }

    /**
     * Used by requestStaticFileList; it handles the response the same way, with StaticFileResult
     * as the payload type.
     */
    class StaticFileCallback(
            private val callback: ResultCallback<StaticFileResult>,
            private val request: Request
    ) : Callback {

        class StaticFileTypeToken : TypeToken<PubResponseInfo<StaticFileResult>>()

        override fun onFailure(call: Call, e: IOException) {
            Logger3.info(TAG, "doCallAsync, onFailure e : ${e.message}")
            callback.onFailure(-1, e.message ?: "")
        }

        override fun onResponse(call: Call, response: Response) {
            val code = response.code()
            Logger3.info(TAG, "doCallAsync end url =  ${request.url()} onResponse code : $code")
            if (code != 200) {
                response.close()
                callback.onFailure(code, response.message())
                return
            }

            val string = response.body()?.string()
            if (string == null) {
                Logger3.info(TAG, "doCallAsync, onResponse data is empty")
                callback.onFailure(-1, "response data is null")
                return
            }

            runCatching {
                val type: Type = StaticFileTypeToken().type
                val result: PubResponseInfo<StaticFileResult> = Gson().fromJson(string, type)
                if (result.ret != 0) {
                    Logger3.info(
                            TAG,
                            "doCallAsync, result.ret : ${result.ret}, not success",
                    )
                    callback.onFailure(result.ret, result.errmsg ?: "")
                    return
                }
                val validData = result.getValidData()
                if (validData == null) {
                    Logger3.info(TAG, "doCallAsync, result data is empty")
                    callback.onFailure(-1, "business data is null")
                    return
                }
                val etag = response.header("ETag", "")
                val reqGap = try { result.reqGap.toLong() } catch (e: Exception) { 0L }
                callback.onSuccess(validData, etag, reqGap)
            }
                    .onFailure {
                        Logger3.error(TAG, "doCallAsync Gson parse PubResponseInfo error:${it.message}")
                        callback.onFailure(-1, "Gson parse PubResponseInfo error:${it.message}")
                    }
        }
    }

    /**
     * Logs the URL and enqueues the request, with GenericResponseCallback handling the reply on
     * OkHttp's dispatcher thread.
     */
    private fun <T> doCallAsync(request: Request, callback: ResultCallback<T>) {
        Logger3.info(TAG, "doCallAsync:start url = ${request.url()},callback = $callback")
        client.newCall(request).enqueue(GenericResponseCallback(callback, request))
    }

    private fun buildUrl(path: String, params: Map<String, String>?): String {
        val builder = buildString {
            append(
                    when (path) {
                        CONFIG_PATH -> configUrl ?: "${host}$path"
                        FAST_REFRESH_PATH -> featureUrl ?: "${host}$path"
                        STATIC_FILE_LIST_PATH -> staticFileUrl ?: "${host}$path"
                        else -> ""
                    }
            )
        }.run {
            StringBuilder().apply {
                append(this@run)
                append("?f=json")
                params?.forEach { (k, v) ->
                    append("&")
                    append(k)
                    append("=")
                    append(v)
                }
                // Extra parameters are looked up by request type: 0 config, 1 fast refresh, 2 static files
                pathParams?.getExtraParams(
                                when (path) {
                                    CONFIG_PATH -> 0
                                    FAST_REFRESH_PATH -> 1
                                    STATIC_FILE_LIST_PATH -> 2
                                    else -> -1
                                }
                            )
                        ?.forEach { (k, v) ->
                            append("&")
                            append(k)
                            append("=")
                            append(v)
                        }
            }
        }
        return builder.toString()
    }

    /**
     * Can be called again to replace every setting, and later requests use the new values because
     * the client reads them on each call.
     */
    fun init(context: Context, appId: String, config: ConfigSettings) {
        Logger3.info(TAG, "init appId = $appId,config = $config")
        // The host comes from the "melvalor.server" setting, else from the manifest meta-data: the
        // test key when config.isTestEnv() is true, otherwise the normal key. A missing key gives "",
        // which the request methods then reject.
        host = System.getProperty("melvalor.server") ?:
                context.packageManager
                        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                        .metaData
                        .getString(
                                if (config.isTestEnv()) TEST_HOST_META_KEY else HOST_META_KEY,
                                "",
                        )
        this.appId = appId
        this.appSecret = config.getAppSecret()
        this.uaInfo = config.getUserAgentProvider()
        this.configUrl = config.getConfigUrl()
        this.featureUrl = config.getFeatureVersionUrl()
        this.staticFileUrl = config.getStaticFileListUrl()
        this.pathParams = config.getExtraParamsProvider()
        this.cookieJar = config.getCookieJar()
    }

    /**
     * Sends the stored etag as If-None-Match, using "" when it is null, together with a fixed
     * "version: v2" header and the UA header when a provider is set; a bad host is reported at
     * once with code -1.
     */
    fun requestConfigs(etag: String?, callback: ResultCallback<Map<String, String>>) {
        if (TextUtils.isEmpty(host) || !host.startsWith("http")) {
            Logger3.error(TAG, "requestConfigs, host is null")
            callback.onFailure(-1, "http host error")
            return
        }
        val params: MutableMap<String, String> = HashMap()
        params["appId"] = appId
        val url = buildUrl(CONFIG_PATH, params)
        val etagValue = etag ?: ""
        Logger3.debug(
                TAG,
                "requestConfigs url = $url, kkua = ${uaInfo?.provideUa()}, if-None-Match = $etagValue",
        )
        val builder = Request.Builder().url(url)
        builder.header("version", "v2")
        // OkHttp rejects header values that contain characters not allowed in headers; catching
        // that here lets the request go out without If-None-Match rather than failing.
        try {
            builder.header("If-None-Match", etagValue)
        } catch (e: Exception) {
            Logger3.error(TAG, "requestConfigs, add header error ${e.message}")
        }
        uaInfo?.let {
            val uaVal = it.provideUa()
            // When a provider is set but returns null, the header is still sent, with an empty
            // value.
            builder.header(UA_HEADER, uaVal ?: "")
        }
        val request = builder.build()
        Logger3.info(TAG, "doCallAsync:start url = ${request.url()},callback = $callback")
        client.newCall(request).enqueue(MapResponseCallback(callback, request))
    }

    /**
     * Unlike the other calls, this one signs the request. The MD5 is taken over
     * "appId=…&appSecret=…&lastVersion=…&ts=…" in exactly that order; appId A, secret S,
     * lastVersion 5 and ts 1000 hash "appId=A&appSecret=S&lastVersion=5&ts=1000". When the host
     * check fails, the method returns without calling the callback.
     */
    fun requestFastRefresh(lastVersion: Long, callback: ResultCallback<FastRefreshResult>) {
        if (TextUtils.isEmpty(host) || !host.startsWith("http")) {
            Logger3.error(TAG, "requestFastRefresh, host is null")
            return
        }
        // The same ts string goes into both the signed text and the query, so the server can
        // rebuild the signature.
        val ts = System.currentTimeMillis().toString()
        val md5 = Md5Util.md5String("appId=$appId&appSecret=$appSecret&lastVersion=$lastVersion&ts=${ts}")

        val params: MutableMap<String, String> = HashMap()
        params["ts"] = ts
        params["appId"] = appId
        params["appSecret"] = appSecret
        params["lastVersion"] = lastVersion.toString()
        // If Md5Util returns null, an empty sign is sent.
        params["sign"] = md5 ?: ""
        val url = buildUrl(FAST_REFRESH_PATH, params)

        val request = Request.Builder().url(url).build()
        Logger3.debug(TAG, "requestFastRefresh url = ${hideSecret(request.url())}")

        Logger3.info(TAG, "doCallAsync:start url = ${hideSecret(request.url())},callback = $callback")
        client.newCall(request).enqueue(FastRefreshCallback(callback, request))
    }

    /**
     * Blocks the calling thread until the body is fully read, so on Android it must run off the
     * main thread. It returns the body bytes whatever the status code, and returns null for a
     * malformed URL or any exception.
     */
    fun requestFileSync(url: String): ByteArray? {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            Logger3.error(TAG, "requestFileAsync, url[$url] not standard")
            return null
        }

        val request = Request.Builder().url(url).build()
        try {
            val response = client.newCall(request).execute()
            val code = response.code()
            Logger3.debug(TAG, "requestFileAsync, url = $url, code = $code")
            return response.body()?.bytes()
        } catch (e: Exception) {
            Logger3.debug(TAG, "requestFileSync, error: ${e.message}")
            return null
        }
    }

    /**
     * Adds only appId and the optional UA header, with no etag or signature, and returns without
     * calling the callback when the host check fails.
     */
    fun requestStaticFileList(callback: ResultCallback<StaticFileResult>) {
        if (TextUtils.isEmpty(host) || !host.startsWith("http")) {
            Logger3.error(TAG, "requestStaticFileList, host is null")
            return
        }
        val params: MutableMap<String, String> = HashMap()
        params["appId"] = appId
        val url = buildUrl(STATIC_FILE_LIST_PATH, params)

        Logger3.debug(TAG, "requestStaticFileList url = $url")

        val builder = Request.Builder().url(url)
        uaInfo?.let {
            val uaVal = it.provideUa()
            builder.header(UA_HEADER, uaVal ?: "")
        }

        val request = builder.build()
        Logger3.info(TAG, "doCallAsync:start url = ${request.url()},callback = $callback")
        client.newCall(request).enqueue(StaticFileCallback(callback, request))
    }
}
