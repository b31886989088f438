/*
 * Immutable SelectCase holding a parameter, a registration function and an optional cancellation
 * handler that defaults to null; stateFunction is filled from f() once per instance.
 */
package com.dalreren.perftest

import kotlinx.coroutines.selects.f

internal class SelectCaseHolder(
    override val param: Any,
    override val registrationFunction: Function3<Any, InfhailTrails<*>, Any?, Unit>,
    override val cancellationHandler: Function3<InfhailTrails<*>, Any?, Any?, (Throwable) -> Unit>? = null
) : SelectCase {
    /**
     * Shared default result-processing function.
     */
    override val stateFunction: Function3<Any, Any?, Any?, Any?> = f()
}
