package com.dalreren.perftest

/**
 * Single-method sink for string messages.
 */
interface StringConsumer {

    /**
     * Provides message to consumer, where type of message is [String].
     */
    fun accept(message: String)
}
