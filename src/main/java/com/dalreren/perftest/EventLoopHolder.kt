/*
 * Keeps one EventLoop per thread in a thread-local. getEventLoop creates and stores a loop on
 * first use; getEventLoopOrNull never creates one; set and clear replace or drop the current
 * thread's loop only.
 */
package com.dalreren.perftest

object EventLoopHolder {
    private val eventLoop: ThreadLocal<EventLoop?> =
        createThreadLocal(NamedSymbol("ThreadLocalEventLoop"))

    fun getEventLoopOrNull(): EventLoop? {
        return this.eventLoop.get()
    }

    fun getEventLoop(): EventLoop {
        var s = eventLoop.get()
        if (s == null) {
            s = createEventLoop()
            eventLoop.set(s)
        }
        return s
    }

    fun clearEventLoop() {
        this.eventLoop.set(null)
    }

    fun setEventLoop(eventLoop: EventLoop) {
        this.eventLoop.set(eventLoop)
    }
}
