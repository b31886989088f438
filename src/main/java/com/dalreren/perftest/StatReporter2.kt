/*
 * Sends short-drama statistics events through ModelStatBuilder. Every method follows one pattern:
 * create an event with a category and an event id, add the page, module and widget parameter maps
 * it takes, add its own fields, then call commitShortDrama. The category is client_type everywhere
 * except content_type for the exposure event. Nothing is kept between calls, and each call builds
 * and commits its own event.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

object StatReporter2 {

    /**
     * functionID、clickToUrl 默认-1
     */
    @JvmStatic
    fun reportFunctionClick(
        params: PageParams?,
        functionType: String,
        functionName: String?,
        functionID: String? = "-1",
        clickType: String?,
        clickToUrl: String? = "-1",
        extra: Map<String, String>? = null
    ) {
        // The fixed fields follow the page parameters, and extra, when given, comes after them
        // all. The defaults for functionID and clickToUrl exist only for Kotlin callers, because
        // @JvmStatic without @JvmOverloads gives Java a single method that takes every argument.
        val builder = ModelStatBuilder
            .create("client_type", "function_click")
            .putParams(params.toMap())
            .putString("functionType", functionType)
            .putString("functionName", functionName)
            .putString("functionID", functionID)
            .putString("clickType", clickType)
            .putString("clickToUrl", clickToUrl)
        // A null extra adds nothing to the event.
        if (extra != null) {
            builder.putParams(extra)
        }
        builder.commitShortDrama()
    }

    @JvmStatic
    fun reportFunctionShow(
        params: PageParams? = null,
        functionID: String,
        functionName: String,
        functionType: String,
        tabRedDot: Int? = null
    ) {
        val builder = ModelStatBuilder
            .create("client_type", "function_show")
            .putParams(params.toMap())
            .putString("functionID", functionID)
            .putString("functionType", functionType)
            .putString("functionName", functionName)
            .putString("functionID", functionID)
        // tabRedDot is sent as an int only when given; when it is null the event has no tabRedDot
        // key.
        if (tabRedDot != null) {
            builder.putInt("tabRedDot", tabRedDot)
        }
        builder.commitShortDrama()
    }

    /**
     * functionID、clickToUrl 默认-1
     */
    fun reportFunctionClickWithRedDot(
        params: PageParams?,
        functionType: String,
        functionName: String?,
        functionID: String? = "-1",
        clickType: String?,
        clickToUrl: String? = "-1",
        tabRedDot: Int? = null
    ) {
        // Same fields as reportFunctionClick, with an optional int tabRedDot instead of the extra
        // map. It is not @JvmStatic, so Java callers reach it through StatReporter2.INSTANCE.
        val builder = ModelStatBuilder
            .create("client_type", "function_click")
            .putParams(params.toMap())
            .putString("functionType", functionType)
            .putString("functionName", functionName)
            .putString("functionID", functionID)
            .putString("clickType", clickType)
            .putString("clickToUrl", clickToUrl)
        if (tabRedDot != null) {
            builder.putInt("tabRedDot", tabRedDot)
        }
        builder.commitShortDrama()
    }

    /**
     * 桌面小部件检查埋点
     */
    fun reportWidgetCheck(
        widgetType: String,
        widgetName: String
    ) {
        // Carries only the two widget identifiers, with no page or module parameters.
        ModelStatBuilder
            .create("client_type", "widget_check")
            .putString("widgetType", widgetType)
            .putString("widgetName", widgetName)
            .commitShortDrama()
    }

    /**
     * A widget (desktop widget or notification card) was clicked: the content's widget fields,
     * the click type ("-1" when none) and which widget it was.
     */
    fun reportWidgetClick(
        widgetParams: WidgetParams?,
        clickType: String,
        widgetType: String,
        widgetName: String
    ) {
        ModelStatBuilder
            .create("client_type", "widget_click")
            .putParams(widgetParams.toMap())
            .putString("clickType", clickType)
            .putString("widgetType", widgetType)
            .putString("widgetName", widgetName)
            .commitShortDrama()
    }

    /**
     * 桌面小部件创建埋点
     */
    fun reportWidgetCreate(
        params: PageParams?,
        moduleParams: ModuleParams?,
        widgetParams: WidgetParams?,
        createReason: String,
        widgetType: String,
        widgetName: String,
        resultValue: String?
    ) {
        // Merges the page, module and widget maps in that order before the create fields.
        // resultValue is sent under the key result and is passed to putString even when null.
        ModelStatBuilder
            .create("client_type", "widget_create")
            .putParams(params.toMap())
            .putParams(moduleParams.toMap())
            .putParams(widgetParams.toMap())
            .putString("createReason", createReason)
            .putString("widgetType", widgetType)
            .putString("widgetName", widgetName)
            .putString("result", resultValue)
            .commitShortDrama()
    }

    /**
     * 弹窗点击埋点
     * widgetCreate、clickToUrl 默认-1
     */
    fun reportPopClick(
        params: PageParams?,
        moduleParams: ModuleParams?,
        widgetParams: WidgetParams?,
        clickName: String,
        widgetCreate: String? = "-1",
        clickToUrl: String? = "-1",
        extra: Map<String, String?> = mutableMapOf()
    ) {
        // extra defaults to a new empty map and is added last, after clickName, widgetCreate and
        // clickToUrl.
        ModelStatBuilder
            .create("client_type", "pop_click")
            .putParams(params.toMap())
            .putParams(moduleParams.toMap())
            .putParams(widgetParams.toMap())
            .putString("clickName", clickName)
            .putString("widgetCreate", widgetCreate)
            .putString("clickToUrl", clickToUrl)
            .putParams(extra)
            .commitShortDrama()
    }

    /**
     * 弹窗曝光埋点
     */
    fun reportPopShow(
        params: PageParams?,
        moduleParams: ModuleParams?,
        widgetParams: WidgetParams?,
        widgetShow: Boolean? = null,
        extra: Map<String, String?> = mutableMapOf()
    ) {
        // Turns the optional flag into text: true gives "1", while false or null gives "-1".
        val widgetShow = if (widgetShow == true) "1" else "-1"
        ModelStatBuilder
            .create("client_type", "pop_show")
            .putParams(params.toMap())
            .putParams(moduleParams.toMap())
            .putParams(widgetParams.toMap())
            .putString("widgetShow", widgetShow)
            .putParams(extra)
            .commitShortDrama()
    }

    /**
     * 内容曝光埋点：页面、模块和组件参数
     */
    fun reportExpose(
        pageParams: PageParams?,
        moduleParams: ModuleParams?,
        widgetParams: WidgetParams?
    ) {
        // This is the only event here under the content_type category instead of client_type.
        ModelStatBuilder
            .create("content_type", "content_show")
            .putParams(pageParams.toMap())
            .putParams(moduleParams.toMap())
            .putParams(widgetParams.toMap())
            .commitShortDrama()
    }
    /**
     * 弹窗操作埋点：事件名由调用方给出（如 dp_retain_popup_close_click）
     */
    fun reportWidgetCreate(
        pageData: PageParams?,
        moduleParams: ModuleParams?,
        widMap: WidgetParams?,
        eventIdOverride: String
    ) {
        // Although it shares reportWidgetCreate's name, this overload sends no widget_create
        // event. eventIdOverride becomes the event id and only the three parameter maps follow.
        // Kotlin picks between the two overloads by their different parameter lists.
        ModelStatBuilder
            .create("client_type", eventIdOverride)
            .putParams(pageData.toMap())
            .putParams(moduleParams.toMap())
            .putParams(widMap.toMap())
            .commitShortDrama()
    }

    /**
     * 弹窗点击埋点（播放参数），widgetId 为点击的控件
     */
    fun reportPopClickSimple(
        pageParams: PageParams?,
        moduleParams: ModuleParams?,
        widgetParams: WidgetParams?,
        widgetId: String
    ) {
        // Widget fields go through toParamsMap instead of the toMap extension used elsewhere, and
        // widgetId names the control that was clicked.
        ModelStatBuilder
            .create("client_type", "pop_click")
            .putParams(pageParams.toMap())
            .putParams(moduleParams.toMap())
            .putParams(toParamsMap(widgetParams))
            .putString("widgetId", widgetId)
            .commitShortDrama()
    }

    /**
     * 弹窗曝光埋点（播放参数）
     */
    fun reportPopShowSimple(
        pageParams: PageParams?,
        moduleParams: ModuleParams?,
        widgetParams: WidgetParams?
    ) {
        // Matches reportPopShow without widgetShow or extra, again building the widget fields with
        // toParamsMap.
        ModelStatBuilder
            .create("client_type", "pop_show")
            .putParams(pageParams.toMap())
            .putParams(moduleParams.toMap())
            .putParams(toParamsMap(widgetParams))
            .commitShortDrama()
    }
}
