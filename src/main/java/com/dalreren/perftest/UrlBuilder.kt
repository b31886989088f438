package com.dalreren.perftest

import android.net.Uri

/**
 * Builds in-app route URLs and the app's server addresses. Every server address starts from one
 * setting, the "melvalor.server" system property, which points the app at its server (the
 * stand-in server on this machine when tests run).
 */
object UrlBuilder {

    private const val SERVER_PROPERTY = "melvalor.server"
    private const val DEFAULT_SERVER = "http://localhost:8080/"

    private const val STATIC_FILE_LIST_PATH = "/common/setting/getStaticFileList"
    private const val JS_API_LIST_PATH = "/common/jsapi/getJsApiList"
    private const val CDN_PATH = "/cdn"

    private fun server(): String = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER)!!.trimEnd('/')

    /**
     * Appends the params to a route path as query parameters, in map order; a null key or value
     * is left out. For example "/main/tab" with {tabType: reward} gives "/main/tab?tabType=reward".
     */
    @JvmStatic
    fun buildUrl(path: String, params: Map<String?, String?>?): String {
        val builder = Uri.parse(path).buildUpon()
        params?.forEach { (key, value) ->
            if (key != null && value != null) {
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build().toString()
    }

    /**
     * Address of the static file list for the given server environment.
     */
    @JvmStatic
    fun buildUrl(env: Int): String = baseUrl(env, AppEnvConfig.region) + STATIC_FILE_LIST_PATH

    /**
     * Address that lists the JS APIs a page may call, for the given server type.
     */
    @JvmStatic
    fun urlOf(serverType: Int): String = baseUrl(serverType, AppEnvConfig.region) + JS_API_LIST_PATH

    /**
     * Host name of the server for the environment and region.
     */
    @JvmStatic
    fun host(env: Int, region: Int): String = Uri.parse(baseUrl(env, region)).host ?: ""

    /**
     * Every environment and region is served by the one configured server.
     */
    @JvmStatic
    fun baseUrl(env: Int, region: Int): String = server()

    @JvmStatic
    fun cdnUrl(env: Int, region: Int): String = baseUrl(env, region) + CDN_PATH

    @JvmStatic
    fun isDebug(): Boolean = AppEnvConfig.mode == AppEnvConfig.Mode.TEST
}
