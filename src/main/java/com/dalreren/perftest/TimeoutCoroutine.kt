/*
 * Carries a timeout in milliseconds with the caller's continuation and context; as a Runnable, run
 * passes a TimeoutKt result to h0.
 */
package com.dalreren.perftest

import kotlin.coroutines.Continuation
import kotlin.jvm.JvmField
import kotlinx.coroutines.DelayKt
import kotlinx.coroutines.TimeoutKt

class TimeoutCoroutine<U, in T : U> (
        @JvmField val time: Long,
        uCont: Continuation<U>
) : yu3<T>(uCont.context, uCont), Runnable {
    override fun run() {
        h0(TimeoutKt.a(time, DelayKt.d(context), this))
    }

    override fun a1(): String = super.a1() + "(timeMillis=$time)"
}
