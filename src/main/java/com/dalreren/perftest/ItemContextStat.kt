package com.dalreren.perftest

import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams

/**
 * The stat params a list item reports with, read from its item context in the plain-call form the
 * items use: the module params stored on the context, and the page params of the page that shows
 * the list (its own provider first, else its statistics source).
 */
fun getModuleParams(itemContext: ItemContext?): ModuleParams? = itemContext?.moduleParams

fun getPageParams(itemContext: ItemContext?): PageParams? = itemContext?.findPageParams()

fun setModuleParams(itemContext: ItemContext?, moduleParams: ModuleParams?) {
    itemContext?.moduleParams = moduleParams
}

/** The page name a list page stores on its item context (its channel's name). */
fun setPageName(itemContext: ItemContext?, pageName: String?) {
    itemContext?.pageName = pageName
}

fun getPageProvider(itemContext: ItemContext?): String? = itemContext?.pageProvider

fun setPageProvider(itemContext: ItemContext?, pageProvider: String?) {
    itemContext?.pageProvider = pageProvider
}

fun getPageSessionId(itemContext: ItemContext): String = itemContext.pageSessionId

/** The flow a list's items are counted in ("zhaoju_flow" for the theater's playing list, "0" otherwise). */
fun ItemContext.setFlowSource(flowSource: String?) {
    put("flow_source", flowSource)
}
