package z9

/**
 * The application context holder under the name these callers import; the one holder is
 * com.dalreren.perftest.AppContextHolder.
 */
typealias AppContextHolder = com.dalreren.perftest.AppContextHolder
