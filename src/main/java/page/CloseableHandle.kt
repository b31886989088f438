package page

/** The current page's statistics data under the name these callers import; the one holder is com.dalreren.perftest.PageDataProvider. */
typealias CloseableHandle = com.dalreren.perftest.PageDataProvider
