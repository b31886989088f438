package task

/** A queue that takes tasks and runs them in turn. */
interface TaskQueue<T> {
    fun add(task: T)
}
