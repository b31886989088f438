package binding

/**
 * An item's root (its view binding) under the name these callers import; the one holder is
 * com.dalreren.perftest.ViewBindingHolder.
 */
typealias BindingHolder = com.dalreren.perftest.ViewBindingHolder
