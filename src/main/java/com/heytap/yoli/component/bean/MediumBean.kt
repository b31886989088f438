package com.heytap.yoli.component.bean

import java.io.Serializable

/** The medium (publisher account) an article comes from; Serializable like the article that carries it. */
class MediumBean : Serializable {
    /** The publisher's number; an article without one has no publisher to show. */
    var mediaNo: String? = null
    var name: String? = null
    var avatar: String? = null
    var summary: String? = null
    var mediaSource: String? = null
    /** Whether the reader follows this publisher. */
    var followStatus: Boolean = false
    var relationType: Int = 0
}
