package com.heytap.yoli.component.bean

import java.io.Serializable

/** A reason the reader can give to filter an article out; Serializable like the article that carries it. */
class ReasonObjBean : Serializable {
    var id: String? = null
    var name: String? = null
    var url: String? = null
}
