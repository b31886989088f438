/*
 * Extension properties that keep page and module data in ItemContext's key-value store under fixed
 * keys such as "deep_url" and "sposition". The setters of deepUrl, pageName and pageProvider store
 * "" in place of null, so a later read returns "" rather than null, while moduleParams stores null
 * as given. sPosition reads "-1" when its key is absent or not a String. pageSessionId and
 * pageParams are computed on every read and are never stored.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams

/**
 * A provider's own page params win; the statistics source is only consulted when the fragment is
 * not a PageParamsProvider2 or returns null.
 */
fun ItemContext.findPageParams(): PageParams? {
    val provider = this.fragment as? PageParamsProvider2
    return provider?.getPageParams()
        ?: (this.fragment as? PageStatistics)?.resolveStatSource()?.pageParams()
}

var ItemContext.deepUrl: String?
    get() = this.get("deep_url") as? String
    set(value) {
        this.put("deep_url", value ?: "")
    }

var ItemContext.moduleParams: ModuleParams?
    get() = this.get("module_params") as? ModuleParams
    set(value) = this.put("module_params", value)

val ItemContext.pageSessionId: String
    get() = AppSession.sessionId()

var ItemContext.pageName: String?
    get() = this.get("page_name") as? String
    set(value) = this.put("page_name", value ?: "")

val ItemContext.pageParams: PageParams?
    get() = findPageParams()

var ItemContext.pageProvider: String?
    get() = this.get("page_provider") as? String
    set(value) = this.put("page_provider", value ?: "")

var ItemContext.sPosition: String
    get() = this.get("sposition") as? String ?: "-1"
    set(value) = this.put("sposition", value)
