package adapter

/**
 * An adapter item type under the name these callers import; the one base is
 * com.dalreren.perftest.UnifiedFeedsAdapter.
 */
typealias BaseItemAdapter<T, H> = com.dalreren.perftest.UnifiedFeedsAdapter<T, H>
