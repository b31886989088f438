package com.dalreren.perftest

/**
 * 将 WidgetParams 转换为 Map<String, String>
 */
fun toParamsMap(params: WidgetParams?): Map<String, String> {
    if (params == null) {
        return emptyMap()
    }

    val paramsMap = LinkedHashMap<String, String>()

    paramsMap["category"] = params.category
    paramsMap["contentProvider"] = params.contentProvider
    paramsMap["sid"] = params.sid
    paramsMap["sidName"] = params.sidName
    paramsMap["maxEp"] = params.maxEp
    paramsMap["playContainer"] = params.playContainer
    paramsMap["showReason"] = params.showReason
    paramsMap["stratagyID"] = params.stratagyID
    paramsMap["stratagyPos"] = params.stratagyPos
    paramsMap["showTag"] = params.showTag
    paramsMap["position"] = params.position
    paramsMap["playScene"] = params.playScene
    paramsMap["historyStatus"] = params.historyStatus
    paramsMap["followStatus"] = params.followStatus
    paramsMap["ep"] = params.ep
    paramsMap["epStatus"] = params.epStatus
    paramsMap["videoLength"] = params.videoLength
    paramsMap["clipFrom"] = params.clipFrom
    paramsMap["mid"] = params.mid
    paramsMap["algRecoShortDrama"] = params.algRecoShortDrama
    paramsMap["cid"] = params.cid
    paramsMap["epuuid"] = params.epuuid
    paramsMap["categoryTags"] = params.categoryTags

    return paramsMap
}
