package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.PageParams

/**
 * The result is nullable, so callers must handle a missing PageParams.
 */
interface PageParamsProvider2 {
    fun getPageParams(): PageParams?
}
