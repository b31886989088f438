package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean

/**
 * A horizontally sliding topic card: its id, title, push reason and the items it slides through
 * (each with its source and length).
 */
class SlideTopicStyle {
    var articleId: String = ""
    var issuedReason: String = ""
    var title: Title? = null
    var slideTopicItems: List<Item>? = null

    class Title {
        var name: String? = null
    }

    class Item {
        var id: String = ""
        var source: String? = null
        var length: Int = 0
    }

    companion object {
        /** The card's identity: its id followed by its items' ids. */
        @JvmStatic
        fun genSlideTopicStyleId(style: SlideTopicStyle): String =
            style.articleId + style.slideTopicItems.orEmpty().joinToString(prefix = "[", postfix = "]") { it.id }

        /** Two cards are the same content when their identities match. */
        @JvmStatic
        fun contentEquals(a: SlideTopicStyle, b: SlideTopicStyle): Boolean =
            genSlideTopicStyleId(a) == genSlideTopicStyleId(b)
    }
}
