/*
 * Describes an app build by channel, build number, region, adg and custom parameters;
 * toProductInfo copies these into a BuildKey, with adg as text and a mutable copy of customParams.
 */
package com.dalreren.perftest

import java.util.concurrent.ConcurrentHashMap

/**
 * 安装包构建信息
 */
data class ApkBuildInfo2 @JvmOverloads constructor(
    val channelId: String = "0",
    val buildNo: String = "0",
    val region: String = "",
    val adg: Int = 0,
    val customParams: Map<String, String> = ConcurrentHashMap()
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var extraInfo: String = "" // 扩展信息
    
    fun toProductInfo(productId: String): BuildKey {
        return BuildKey(productId, channelId, buildNo, region, adg.toString(), customParams.toMutableMap())
    }
    
    override fun toString(): String {
        return "ApkBuildInfo(channelId=$channelId, buildNo=$buildNo, region=$region, adg=$adg, customParams=$customParams)"
    }
}
