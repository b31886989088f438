package com.dalreren.perftest

/**
 * Handler run when a job or continuation is cancelled; invoking it goes through [onCancel].
 */
abstract class CancelHandler : (Throwable?) -> Unit {
    abstract fun onCancel(cause: Throwable?)
}
