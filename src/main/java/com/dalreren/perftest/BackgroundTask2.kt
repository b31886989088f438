package com.dalreren.perftest

/**
 * A Runnable with a name (format and arguments, as in String.format) that runs [execute] with the
 * running thread named after it, and gives the thread its old name back afterwards.
 */
abstract class BackgroundTask2(format: String, vararg args: Any?) : Runnable {

    val name: String = if (args.isEmpty()) format else String.format(format, *args)

    final override fun run() {
        val thread = Thread.currentThread()
        val oldName = thread.name
        if (name.isNotEmpty()) {
            thread.name = name
        }
        try {
            execute()
        } finally {
            thread.name = oldName
        }
    }

    abstract fun execute()
}
