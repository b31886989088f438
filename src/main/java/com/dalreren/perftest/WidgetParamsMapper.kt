package com.dalreren.perftest

/**
 * Turns a content's widget fields into the key/value pairs of a stat event.
 */
object WidgetParamsMapper {

    /**
     * Every field under its own name, in declaration order; a null widget gives an empty map.
     */
    @JvmStatic
    fun toParamsMap(widget: WidgetParams?): Map<String, String> {
        val paramsMap = LinkedHashMap<String, String>()
        widget ?: return paramsMap
        paramsMap["category"] = widget.category
        paramsMap["contentProvider"] = widget.contentProvider
        paramsMap["sid"] = widget.sid
        paramsMap["sidName"] = widget.sidName
        paramsMap["maxEp"] = widget.maxEp
        paramsMap["playContainer"] = widget.playContainer
        paramsMap["showReason"] = widget.showReason
        paramsMap["stratagyID"] = widget.stratagyID
        paramsMap["stratagyPos"] = widget.stratagyPos
        paramsMap["showTag"] = widget.showTag
        paramsMap["position"] = widget.position
        paramsMap["playScene"] = widget.playScene
        paramsMap["historyStatus"] = widget.historyStatus
        paramsMap["followStatus"] = widget.followStatus
        paramsMap["ep"] = widget.ep
        paramsMap["epStatus"] = widget.epStatus
        paramsMap["videoLength"] = widget.videoLength
        paramsMap["clipFrom"] = widget.clipFrom
        paramsMap["mid"] = widget.mid
        paramsMap["cid"] = widget.cid
        paramsMap["algRecoShortDrama"] = widget.algRecoShortDrama
        paramsMap["epuuid"] = widget.epuuid
        paramsMap["categoryTags"] = widget.categoryTags
        return paramsMap
    }

    /**
     * The same pairs in a map the caller may add its own fields to.
     */
    @JvmStatic
    fun generateWidgetParams(widget: WidgetParams?): Map<String, String> = toParamsMap(widget)
}
