package ap

/**
 * The io scheduler holder under the name these callers import; the one holder is
 * com.dalreren.perftest.IoThreadScheduler.
 */
typealias IoSchedulers = com.dalreren.perftest.IoThreadScheduler
