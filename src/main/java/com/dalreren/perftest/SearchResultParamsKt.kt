/*
 * Adds statistics accessors to ItemContext: pageParams prefers a fragment implementing
 * PageParamsProvider, falls back to PageStatistics, else null; moduleParams lives in the context's
 * extras and reads back null for non-ModuleParams values.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams

/** PV：优先取 [PageParamsProvider]，否则走 [PageStatistics] 的 getStatSource 兜底 */
val ItemContext.pageParams: PageParams?
    get() = (this.fragment as? PageParamsProvider)?.providePageParams()
        ?: (this.fragment as? PageStatistics)?.getStatSource()?.pageParams()

/** 模块 PV：以 [MODULE_PARAMS_KEY] 存取 */
var ItemContext.moduleParams: ModuleParams?
    get() = getExtra(MODULE_PARAMS_KEY) as? ModuleParams
    set(value) = putExtra(MODULE_PARAMS_KEY, value)

private const val TITLE_KEY = "search_result_title"
private const val MODULE_PARAMS_KEY = "search_result_module_params"
