package com.dalreren.perftest

/**
 * The ad facts of a short-drama page, read from its item context: the in-flow detail page and the
 * out-flow feed each have their own ad location (as their ad pools use); other pages have none.
 */
object FragmentSessionUtils {

    @JvmStatic
    fun getAdLocation(itemContext: ItemContext): String? = when (PageSourceReporter.getPlayScene(itemContext)) {
        "inner_flow" -> "feedsAdOnInnerShortDrama"
        "out_flow" -> "feedsAdOnOutShortDrama"
        else -> null
    }
}
