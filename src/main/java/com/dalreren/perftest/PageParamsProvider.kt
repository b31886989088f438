package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.PageParams

/**
 * A page (fragment) that hands its list items the page params they report with; item contexts read
 * it before falling back to the page's statistics source.
 */
interface PageParamsProvider {
    fun pageParams(): PageParams?
}
