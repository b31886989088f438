/*
 * Copies ModuleParams fields into a string map and swaps those module keys into an existing map.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.ModuleParams

/**
 * 将 [ModuleParams] 的模块字段转成 Map，[params] 为空时返回空 Map
 */
fun toModuleParamMap(params: ModuleParams?): Map<String, String> {
    val map = mutableMapOf<String, String>()
    // Null params give an empty map.
    if (params == null) return mapOf()
    map["moduleID"] = params.moduleID
    map["moduleType"] = params.moduleType
    map["moduleName"] = params.moduleName
    map["modulePos"] = params.modulePos
    map["searchName"] = params.searchName
    return map
}

/**
 * 用 [params] 的字段覆盖 [mutableMap] 中已有的模块参数
 */
fun replaceModuleParams(params: ModuleParams?, mutableMap: MutableMap<String, String>) {
    // searchName is not removed, only overwritten when params is non-null; null params remove the
    // four keys and add none.
    mutableMap.remove("moduleID")
    mutableMap.remove("moduleType")
    mutableMap.remove("moduleName")
    mutableMap.remove("modulePos")
    mutableMap.putAll(toModuleParamMap(params))
}
