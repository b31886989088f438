/*
 * Enumerates ad source kinds, each mapped to a fixed string key.
 */
package com.heytap.video.unified.biz.constants

enum class FlowAdType(val type: String) {
    FEEDS_SDK("feedsSdk"),
    SDK_AD("sdkAd"),
    UNION_SDK("unionSdk"),
    CSJ_SDK("csjSdk")
}
