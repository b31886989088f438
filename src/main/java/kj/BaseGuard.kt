package kj

/** The default option: every task that a filter accepts is guarded. */
class BaseGuard : TaskOption
