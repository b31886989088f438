package com.dalreren.perftest

/**
 * The context element that installs a thread-local's value while a coroutine runs.
 */
typealias ThreadLocalContextElement<T> = ThreadContextElement<T>
