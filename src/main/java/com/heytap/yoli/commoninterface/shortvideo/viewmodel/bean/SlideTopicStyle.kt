package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean

import java.io.Serializable

/**
 * A sideways-swiped topic card of the feed: its title and the videos in it (each with its
 * length and source), with the card's id and reason for being shown.
 */
class SlideTopicStyle : Serializable {
    var articleId: String = ""
    var issuedReason: String = ""
    var title: Title? = null
    var slideTopicItems: List<Item>? = null

    class Title : Serializable {
        var name: String? = null
    }

    class Item : Serializable {
        var id: String = ""
        var length: Int = 0
        var source: String? = null
    }

    companion object {
        /** Same card content: same id, title and item ids in the same order. */
        @JvmStatic
        fun contentEquals(a: SlideTopicStyle, b: SlideTopicStyle): Boolean =
            genSlideTopicStyleId(a) == genSlideTopicStyleId(b)

        /** An id built from the card's id, title and item ids. */
        @JvmStatic
        fun genSlideTopicStyleId(style: SlideTopicStyle): String =
            style.articleId + "|" + style.title?.name + "|" + style.slideTopicItems?.joinToString(",") { it.id }
    }
}
