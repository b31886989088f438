package com.heytap.yoli.shortDrama.utils

/**
 * The feed page's hand-over to the short-drama detail page, which gives back the feed's original
 * list and adapter when the detail page closes; the recovery lambdas only log it by its hash.
 */
interface FeedToDetailDelegate
