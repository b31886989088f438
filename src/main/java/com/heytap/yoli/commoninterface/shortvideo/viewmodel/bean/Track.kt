package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean

import java.io.Serializable

/** The URLs a feed item reports one event (type) to. */
class Track : Serializable {
    var type: Int = 0
    var urls: Array<String>? = null
}
