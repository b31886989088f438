package com.heytap.yoli.component.bean

import java.io.Serializable

/**
 * A mixed (server-side) feed ad, filled from the drawer's mix-ad response by matching field names
 * (the feed parser copies it through JSON), so the field names are those of the response.
 */
data class MixAdBean(
    var id: String = "",
    var typeCode: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var targetUrl: String? = null,
    var mats: List<Mat>? = null,
    var dplUrl: String? = null,
    var instantUrl: String? = null,
    var videoUrl: String? = null,
    var pkg: String? = null,
    var tracks: List<Track>? = null,
    var traceId: String? = null,
    var appId: Long = 0,
    var downloadToken: String? = null,
    var privacyJump: String? = null,
    var versionName: String? = null,
    var permissionJump: String? = null,
    var developer: String? = null,
    var adLogo: AdLogo? = null,
    var appDescUrl: String? = null,
    var ext: Ext? = null,
    var blockingTags: List<BlockingTag>? = null,
    var adSource: String? = null,
) : Serializable {

    data class Mat(var url: String? = null, var width: Int? = null, var height: Int? = null) : Serializable

    /** The URLs one event of the ad is reported to. */
    data class Track(var event: Int = -1, var urls: List<String>? = null) : Serializable

    data class AdLogo(var url: String? = null) : Serializable

    data class Ext(var dlDesc: String? = null) : Serializable

    /** A reason the user can pick to block the ad. */
    data class BlockingTag(
        var id: String? = null,
        var name: String? = null,
        var desc: String? = null,
        var url: String? = null,
        var type: Int = 0,
    ) : Serializable
}
