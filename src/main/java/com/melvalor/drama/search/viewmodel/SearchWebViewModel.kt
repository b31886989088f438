/*
 * Supplies a web search page with remotely configured scripts and a redirect policy.
 * loadExtractInfoJS fetches the domain config first, parses its noRedirectReg list, and then
 * fetches the extract script and passes it to the caller. loadAdBlockJS fetches the ad-block
 * script and rules through ConfigHelper. Fetched scripts stay in fields, so later calls on the
 * same instance reuse them, and isRedirectAllowed depends on the list parsed from the domain
 * config.
 */
package com.melvalor.drama.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.heytap.config.core.ConfigHelper
import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.UselessInfoConfigUtils
import com.dalreren.perftest.hasText
import org.json.JSONObject
import java.net.IDN
import java.net.URI
import java.util.Locale

class SearchWebViewModel : ViewModel() {

    private var extractInfo : String? = null
    var domainConfig : String? = null
    private var adBlockJs : String? = null
    private var adBlockRules : List<String>? = null // 广告拦截规则

    // { noRedirectReg: [ "", "", …… ] }
    private var noRedirectRegList = ArrayList<String>() // [ "", "", …… ]

    /**
     * Reads the noRedirectReg array from the config JSON and replaces the list only when parsing
     * succeeds; a null config or any error keeps the old entries.
     */
    private fun setNoRedirectRegData(config: String?) {
        try {
            config?.let {
                val jsonArray = JSONObject(it).getJSONArray(NO_REDIRECT_REG_KEY).toString()
                val regList: List<String>? = Gson().fromJson(
                    jsonArray, object : TypeToken<List<String>>() {}.type
                )
                if (null != regList) {
                    noRedirectRegList.clear()
                    noRedirectRegList.addAll(regList)
                }
            }
        } catch (e: Throwable) {
            ShortDramaLogger.logErrorMsg(LOG_TAG, "setNoRedirectRegData:${e.message}")
        }
    }

    // 命中 noRedirectReg 的链接直接放行，否则只允许同域名跳转
    fun isRedirectAllowed(originUrl: String, redirectUrl: String?): Boolean {
        // Entries are plain substrings of originUrl, not regular expressions, and any match allows
        // the redirect at once.
        val test = noRedirectRegList.none { reg ->
            originUrl.contains(reg)
        }
        if (!test) {
            return true
        }

        val safeFlag: Boolean = try {
            val originalUri: URI = URI(originUrl)
            val redirectUri: URI = URI(redirectUrl)
            val originHost: String? = originalUri.host
            val targetHost: String? = redirectUri.host
            if (originHost == null || targetHost == null) {
                false
            } else {
                val originalHost: String = IDN.toASCII(originHost).lowercase(Locale.ROOT)
                val redirectHost: String = IDN.toASCII(targetHost).lowercase(Locale.ROOT)
                originalHost == redirectHost
            }
        } catch (e: java.lang.Exception) {
            false
        }
        return safeFlag
    }

    fun loadAdBlockJS(url: String, loadFinish: (adBlockJs: String?) -> Unit) {
        // Once a non-empty script is cached, it is returned for any url without a new request.
        if (adBlockJs.hasText()) {
            loadFinish(adBlockJs)
            return
        }

        ConfigHelper.blockAdUrl(url, {
            adBlockJs = it
            loadFinish(adBlockJs)
        }, {
            // Only the rules are stored here; loadFinish depends on the script callback alone.
            adBlockRules = it
        })
    }

    fun loadExtractInfoJS(loadFinish: (extractJs: String?) -> Unit) {
        // Fetching is skipped only when both values are cached. Subscribing to the domain config
        // first means noRedirectRegList is filled before loadFinish runs.
        if (extractInfo.hasText() && domainConfig.hasText()) {
            loadFinish(extractInfo)
            return
        }
        UselessInfoConfigUtils.subscribeConfig(DOMAIN_CONFIG_KEY) {
            domainConfig = it
            setNoRedirectRegData(domainConfig)

            UselessInfoConfigUtils.subscribeConfig(EXTRACT_INFO_KEY) { js ->
                extractInfo = js
                loadFinish(extractInfo)
            }
        }
    }

    companion object {
        private const val LOG_TAG = "ShortDramaWebViewModel"
        const val EXTRACT_INFO_KEY = "melvalor_short_video_extract_info"
        const val DOMAIN_CONFIG_KEY = "melvalor_short_video_domain_config"
        private const val NO_REDIRECT_REG_KEY = "noRedirectReg"

        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // Ignores modelClass and always builds a SearchWebViewModel, so the cast holds only
            // for requests of this class.
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return SearchWebViewModel() as T
            }
        }
    }
}
