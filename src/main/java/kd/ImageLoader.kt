package kd

/**
 * The image loader under the name these callers import; the one loader is
 * com.dalreren.perftest.ImageLoader2.
 */
typealias ImageLoader = com.dalreren.perftest.ImageLoader2
