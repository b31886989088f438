package com.dalreren.perftest

/** A piece of launch work AppInitiator queues for one stage; a queue hands out higher priorities first. */
class Task(
    @JvmField val runnable: Runnable,
    @JvmField val priority: Int,
    @JvmField val repeat: Boolean
) : Comparable<Task> {

    override fun compareTo(other: Task): Int = other.priority.compareTo(priority)
}
