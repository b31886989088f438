/*
 * Each flow ad type carries a string code in type, so string lookups must compare against type,
 * not the enum name.
 */
package com.heytap.common.ad.constants

/**
 * 信息流广告
 */
enum class FlowAdType(val type: String) {
    FEEDS_SDK("feedsSdk"),
    SDK_AD("sdkAd"),
    UNION_SDK("unionSdk"),
    CSJ_SDK("csjSdk"),
    ;

}
