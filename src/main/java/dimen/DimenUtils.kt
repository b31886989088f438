package dimen

/** The dp conversions under the name these callers import; the one converter is com.dalreren.perftest.DensityUtils. */
typealias DimenUtils = com.dalreren.perftest.DensityUtils
