package kj

/** A task that decides, by index and name, which tasks it accepts. */
abstract class TaskFilter(val config: TaskBuilder?) : TaskItem {
    abstract fun accept(taskIndex: Int, taskName: String): Boolean
}
