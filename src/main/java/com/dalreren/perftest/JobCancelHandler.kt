/*
 * Lets a Job's cancellation interrupt the thread that constructed this object while blocking work
 * runs there: build it on that thread, call register before the work and releaseHandle after. An
 * atomic state moves once from not-initialised to released, when the work ends first, or through
 * cancelling to canceled, when cancellation wins.
 */
package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@OptIn(InternalCoroutinesApi::class)
class JobCancelHandler(val job: Job) : (Throwable?) -> Unit {

    @Volatile
    private var `_state$volatile` = STATE_NOT_INIT

    val thread = Thread.currentThread()

    var handle: DisposableHandle? = null

    fun releaseHandle() {
        do {
            val state = STATE_UPDATER.get(this)
            when (state) {
                // Work ended first: detach from the job so a later cancellation cannot interrupt
                // this thread.
                STATE_NOT_INIT -> if (STATE_UPDATER.compareAndSet(this, state, STATE_RELEASED)) {
                    handle?.dispose()
                    return
                }
                else -> when (state) {
                    // Spin until the cancelling side has finished interrupting the thread
                    STATE_CANCELLING -> {}
                    STATE_CANCELED -> {
                        // Clears the interrupt onCancel delivered so it does not leak into later
                        // code on this thread.
                        Thread.interrupted()
                        return
                    }
                    else -> throwInvalidState(state)
                }
            }
        } while (true)

    }

    fun onCancel(cause: Throwable?) {
        do {
            var state = STATE_UPDATER.get(this)
            when (state) {
                STATE_NOT_INIT -> {
                    // CANCELLING marks the interrupt as under way; releaseHandle spins on it, so
                    // it never clears the flag before interrupt() sets it.
                    if (STATE_UPDATER.compareAndSet(this, state, STATE_CANCELLING)) {
                        thread.interrupt()
                        STATE_UPDATER.set(this, STATE_CANCELED)
                        return
                    }

                }
                else -> when (state) {
                    STATE_RELEASED, STATE_CANCELLING, STATE_CANCELED -> return
                    else -> throwInvalidState(state)
                }
            }
        } while (true)
    }

    fun register() {
        // With invokeImmediately true, an already cancelling job runs onCancel right here, so this
        // thread may be interrupted inside register.
        handle = job.invokeOnCompletion(true, true, this)
        do {
            val state = STATE_UPDATER.get(this)
            when (state) {
                STATE_NOT_INIT -> if (STATE_UPDATER.compareAndSet(this, state, STATE_NOT_INIT)) {
                    return
                }
                else -> when (state) {
                    STATE_CANCELLING, STATE_CANCELED -> return
                    else -> throwInvalidState(state)
                }
            }
        } while (true)
    }

    fun throwInvalidState(state: Int): Nothing =
        throw IllegalStateException("Illegal state $state")


    override fun invoke(cause: Throwable?) = onCancel(cause)

    companion object {
        private const val STATE_NOT_INIT = 0
        private const val STATE_RELEASED = 1
        private const val STATE_CANCELLING = 2
        private const val STATE_CANCELED = 3

        // The name must match the backing field's JVM name exactly, or newUpdater fails when the
        // class loads.
        val STATE_UPDATER: AtomicIntegerFieldUpdater<JobCancelHandler> =
            AtomicIntegerFieldUpdater.newUpdater(JobCancelHandler::class.java, "_state\$volatile")
    }
}
