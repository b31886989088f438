/*
 * Declares how a web search's url, keyword, position, JSON and results are passed; only getUrl
 * needs implementing, others default to nothing, null or an empty keyword.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.ModuleParams
import com.melvalor.drama.search.bean.WebSearchResult

interface WebSearchCallback {

    fun getModuleParams(): ModuleParams? = null

    fun setUrl(url: String) {}

    fun getUrl(): String

    fun clear() {}

    fun setPosition(position: Int) {}

    fun getKeyword(): String = ""

    fun setExtraJson(json: String) {}

    fun setResultJson(json: String) {}

    fun setSearchResults(searchResults: List<WebSearchResult>?) {}

}
