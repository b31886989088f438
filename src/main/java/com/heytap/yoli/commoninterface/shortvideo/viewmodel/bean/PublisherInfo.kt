package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean

/**
 * Who published a feed item (a media account, or the drama itself for short dramas), as shown and
 * reported with the item.
 */
class PublisherInfo {
    var id: String? = ""
    var name: String? = ""
    var avatarUrl: String? = ""
    var desc: String? = ""
    var mediaSource: String? = ""
    var hasSubscribed: Boolean = false

    override fun toString(): String = "PublisherInfo(id=$id, name=$name, mediaSource=$mediaSource)"
}
