/*
 * Fans each start, progress and end callback out to every listener in the given set, in the set's
 * iteration order, passing progress unchanged.
 */
package com.dalreren.perftest

/**
 * 同时调用多个监听
 */
class AdListenerGroup(private val adListeners:Set<AdListener>) : AdListener{
    override fun notifyProgress(progress: Int) {
        adListeners.forEach {
            it.notifyProgress(progress)
        }
    }

    override fun notifyStart() {
        adListeners.forEach {
            it.notifyStart()
        }
    }

    override fun notifyEnd() {
        adListeners.forEach {
            it.notifyEnd()
        }
    }
}
