package com.heytap.yoli.component.stat.bean

import java.io.Serializable

/**
 * Where a play or a page was reached from: the page and its detail, the source page and its
 * detail, the list position and the root video's id. Passed between screens in bundles.
 */
class SourcePageInfo @JvmOverloads constructor(
    var pageID: String? = null,
    var pageDetail: String? = null,
    var sPageID: String? = null,
    var sPageDetail: String? = null,
) : Serializable {

    var position: Int = 0

    var rootGid: String? = null
}
