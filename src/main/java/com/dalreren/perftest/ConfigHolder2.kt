package com.dalreren.perftest

/**
 * Base of the task queues; singleConsumer says whether only one thread takes from the queue.
 */
open class ConfigHolder2<T : Any>(val singleConsumer: Boolean)
