package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.PageParams

/**
 * The page-params helpers of PageParamsMapper, called through an object.
 */
object PageParamsUtils {

    /**
     * Same entries and order as the mapper's map; a null params gives an empty map.
     */
    @JvmStatic
    fun pageParamsToMap(params: PageParams?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for ((key, value) in com.dalreren.perftest.pageParamsToMap(params)) {
            if (value != null) map[key] = value
        }
        return map
    }

    @JvmStatic
    fun withPageName(params: PageParams?, pageName: String): PageParams? =
        com.dalreren.perftest.withPageName(params, pageName)
}
