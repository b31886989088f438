@file:JvmName("StatParamsMaps")

package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams

/** The page fields of a stat event ([PageParamsUtils.pageParamsToMap]); empty for null. */
fun PageParams?.toMap(): Map<String, String> = PageParamsUtils.pageParamsToMap(this)

/** The module fields of a stat event ([toModuleParamMap]); empty for null. */
fun ModuleParams?.toMap(): Map<String, String> = toModuleParamMap(this)

/** The widget fields of a stat event ([WidgetParamsMapper.toParamsMap]); empty for null. */
fun WidgetParams?.toMap(): Map<String, String> = WidgetParamsMapper.toParamsMap(this)
