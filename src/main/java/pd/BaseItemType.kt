package pd

/**
 * An adapter item type under the name these callers import; the one base is
 * com.dalreren.perftest.UnifiedFeedsAdapter.
 */
typealias BaseItemType<T, H> = com.dalreren.perftest.UnifiedFeedsAdapter<T, H>
