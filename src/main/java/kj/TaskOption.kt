package kj

/** The option [TaskRegistry] applies to its tasks. */
interface TaskOption
