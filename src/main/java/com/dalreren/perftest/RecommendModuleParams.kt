/*
 * Stores and reads ModuleParams on an ItemContext under one fixed key. Reads return null when the
 * stored value is missing or is not a ModuleParams.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.ModuleParams

private const val moduleParamsKey = "recommend_module_params"

fun ItemContext.getRecommendModuleParams(): ModuleParams? {
    val any = get(moduleParamsKey)
    return if (any is ModuleParams) any else null
}

fun ItemContext.setRecommendModuleParams(params: ModuleParams?) {
    set(moduleParamsKey, params)
}
