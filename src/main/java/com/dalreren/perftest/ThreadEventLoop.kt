/*
 * Subclasses o so that its override Z returns the Thread given to the constructor.
 */
package com.dalreren.perftest

import kotlinx.coroutines.o

class ThreadEventLoop constructor(private val thread: Thread) : o() {
    override fun Z(): Thread {
        return thread
    }
}
