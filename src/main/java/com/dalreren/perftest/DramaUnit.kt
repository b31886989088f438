package com.dalreren.perftest

/**
 * A recommended drama row: the same list item as [ShortDramaItem].
 */
typealias DramaUnit = ShortDramaItem
