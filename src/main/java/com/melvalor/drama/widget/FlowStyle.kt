package com.melvalor.drama.widget

/**
 * The look of the drama feed; [FeedStyle] is the default one.
 */
sealed class FlowStyle {
    object FeedStyle : FlowStyle()
}
