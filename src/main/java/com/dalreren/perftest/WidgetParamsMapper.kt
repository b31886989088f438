package com.dalreren.perftest

/**
 * Turns a content's widget fields into the key/value pairs of a stat event.
 */
object WidgetParamsMapper {

    /**
     * Every field under its own name, as the package's toParamsMap (PlayParamsMapper2) lists them,
     * copied into a map the caller can add to; a null widget gives an empty map.
     */
    @JvmStatic
    fun toParamsMap(widget: WidgetParams?): Map<String, String> =
        LinkedHashMap(com.dalreren.perftest.toParamsMap(widget))

    /**
     * The same pairs in a map the caller may add its own fields to.
     */
    @JvmStatic
    fun generateWidgetParams(widget: WidgetParams?): Map<String, String> = toParamsMap(widget)
}
