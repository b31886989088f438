package kj

import java.util.concurrent.CopyOnWriteArrayList

/** Holds the option and the tasks registered at launch. */
object TaskRegistry {
    @Volatile
    var currentOption: TaskOption? = null
        private set

    val tasks = CopyOnWriteArrayList<TaskItem>()

    @JvmStatic
    fun setOption(option: TaskOption?) {
        currentOption = option
    }

    @JvmStatic
    fun add(task: TaskItem?) {
        if (task != null) tasks.add(task)
    }
}
