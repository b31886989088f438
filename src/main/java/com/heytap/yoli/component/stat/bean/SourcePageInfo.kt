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

    /**
     * The form the settings and privacy pages use: the page, its detail, the source page, the list
     * position and the root video's id. The two last numbers (0 from every caller) are read by
     * nothing, so they are not kept.
     */
    constructor(
        pageID: String?, pageDetail: String?, sPageID: String?, position: Int, rootGid: String?,
        @Suppress("UNUSED_PARAMETER") reserved1: Int, @Suppress("UNUSED_PARAMETER") reserved2: Int,
    ) : this(pageID, pageDetail, sPageID) {
        this.position = position
        this.rootGid = rootGid
    }

    var position: Int = 0

    var rootGid: String? = null
}
