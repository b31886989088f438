package kj

/** A task held by [TaskRegistry]. */
interface TaskItem
