/*
 * Decides whether a URL's host falls under a domain list made of fixed defaults plus hosts loaded
 * from group config. loadConfig reads the JSON array stored under HOST_KEY and passes it to
 * parseWhiteList. parseWhiteList copies the entries inside a launched coroutine. It then swaps
 * them into dynamicHosts on the main thread and also saves them, joined by a separator, through
 * JsApiAuthManager. isInWhiteList checks the defaults first and then the dynamic hosts.
 */
package com.heytap.config.business.h5

import android.net.ParseException
import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.heytap.config.GroupConfigManager
import com.heytap.struct.webservice.executor.AppExecutors
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.JsApiAuthManager
import com.dalreren.perftest.SpWhiteListAuth
import com.dalreren.perftest.launch

object DomainWhiteListManager : GroupConfigManager() {

    /**
     * 域名白名单配置的 key
     */
    private const val HOST_KEY = "domainWhiteHost"

    /*动态的域名*/
    private val dynamicHosts: MutableList<String> = ArrayList()

    /*默认的域名*/
    private val defaultHosts: List<String> = listOf(
        if (isTestEnv()) "snsstatic.heytapimage.com" else "wanyol.com",
        "nearme.com.cn",
        "oppomobile.com",
        "oppo.com",
        "oppopay.com",
        "keke.cn",
        "heytapimage.com",
        "heytapdownload.com",
        "heytapmobi.com",
        "m.tb.cn",
        if (!isTestEnv()) "tuzhanh5.com" else "heytapimage.com"
    )

    override fun initDefaults() {

    }

    override fun loadConfig() {
        parseWhiteList(getObject(HOST_KEY, JSONArray::class.java))
    }

    @JvmStatic
    fun isInWhiteList(url: String?): Boolean {
        try {
            if (url == null) {
                return false
            }
            // Only http and https URLs are considered, in any letter case.
            if (!url.startsWith("http://", true) && !url.startsWith("https://", true)) {
                return false
            }
            var host: String? = ""
            try {
                host = Uri.parse(url)?.host
            } catch (ignored: Exception) {
            }
            // A host matches when it ends with a dot plus a listed domain, so cdn.oppo.com matches
            // oppo.com. A host that failed to parse is null and matches nothing.
            if (defaultHosts.any { host != null && host.endsWith(".$it") }) {
                return true
            }
            return dynamicHosts.any { host != null && host.endsWith(".$it") }
        } catch (e: ParseException) {
        }
        return false
    }

    fun isTestEnv(): Boolean {
        val envTag = AppSpStore.getEnvTag()
        // A missing or empty tag counts as the test environment; otherwise only the tag 0 means
        // test.
        if (TextUtils.isEmpty(envTag)) {
            return true
        }
        return envTag.toInt() == 0
    }

    private fun parseWhiteList(jsonArray: JSONArray?) {
        // A null array leaves the previous dynamic hosts unchanged.
        if (jsonArray != null) {
            EmptyScope.launch {
                try {
                    val tempList: MutableList<String> = ArrayList()
                    for (i in 0 until jsonArray.size) {
                        tempList.add(
                            getArrayObject(
                                i,
                                jsonArray,
                                String::class.java
                            )
                        )
                    }
                    // The new list replaces the old one as a whole. If reading any entry throws,
                    // the old list is kept.
                    AppExecutors.runOnMainThread {
                        dynamicHosts.clear()
                        dynamicHosts.addAll(tempList)
                        JsApiAuthManager.saveWhiteList(tempList.joinToString(SpWhiteListAuth.SEPARATOR))
                    }
                } catch (e: Exception) {
                }
            }
        }
    }


}
