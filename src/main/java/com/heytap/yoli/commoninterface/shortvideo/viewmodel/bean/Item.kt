package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean

import java.io.Serializable

/**
 * A video article's real-time data as the feed carries it: its document id, and where the client
 * showed it (list position, whether on the search page).
 */
class Item : Serializable {
    var docId: String? = null
    var position: Int = 0
    var isFromSearch: Boolean = false
}
