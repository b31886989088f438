package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.ModuleParams

/** The module-params mapping of ModuleParamsMapper.kt, as the stat callers reach it by name. */
object ModuleParamsMapper {
    @JvmStatic
    fun toModuleParamMap(params: ModuleParams?): Map<String, String> = com.dalreren.perftest.toModuleParamMap(params)
}
