package com.dalreren.perftest

/**
 * Completion handler node: invoked with the job's cause (null on normal completion).
 */
abstract class DramaBase : (Throwable?) -> Unit {
    abstract override fun invoke(cause: Throwable?)
}
