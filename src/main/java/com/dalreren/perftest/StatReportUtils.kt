package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.PageParams

/**
 * Function events (a page's card, tab or button, named by functionType/functionName/functionID
 * in the params) sent as function clicks of [clickType], with the page's params applied last.
 */
class StatReportUtils {
    companion object {
        @JvmStatic
        fun reportFunctionEvent(params: Map<String, String>, pageParams: PageParams?, clickType: String) {
            PageContext.create().putAll2(params)
                .applyPageParams(pageParams)
                .reportClickType(clickType)
        }
    }
}
