/*
 * Provides a main-thread coroutine dispatcher backed by an asynchronous Handler. awaitFrame
 * suspends until the next Choreographer frame and returns its frame time in nanoseconds. The main
 * Choreographer is cached in a volatile field the first time it is fetched on the main thread, and
 * until then awaitFrame hops to the main thread to fetch it.
 */
package com.dalreren.perftest

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Null when building the async main handler throws, for example from the reflective lookups in
 * asHandler.
 */
@JvmField
public val MAIN: MainCoroutineDispatcher? =
    try {
        HandlerContext(Looper.getMainLooper().asHandler(true))
    } catch (e: Throwable) {
        null
    }

private const val MAX_DELAY_MILLIS = Long.MAX_VALUE / 2
@Volatile
private var choreographer: Choreographer? = null

suspend fun awaitFrame(): Long = choreographer?.let { ch ->
    suspendCancellableCoroutine { cont ->
        postFrame(ch, cont)
    }
} ?: awaitFrameOnLooper()

private suspend fun awaitFrameOnLooper(): Long {
    val looper = Looper.myLooper()
    if (looper == Looper.getMainLooper())
        return suspendCancellableCoroutine { cont -> resumeOnMainThread(cont) }
    return suspendCancellableCoroutine { cont ->
        DispatcherProvider.main().dispatch(cont.context, Runnable {
            resumeOnMainThread(cont)
        })
    }
}

private fun resumeOnMainThread(cont: CancellableContinuation<Long>) {
    // Choreographer.getInstance returns the instance for the calling thread's looper, which is why
    // both callers reach this on the main thread before caching.
    val ch = choreographer ?: Choreographer.getInstance()!!.also { choreographer = it }
    postFrame(ch, cont)
}

private fun postFrame(ch: Choreographer, cont: CancellableContinuation<Long>) {
    // Resumes without another dispatch, passing the frame time in nanoseconds.
    ch.postFrameCallback { nanos -> cont.resumeUndispatched(DispatcherProvider.main(), nanos) }
}


/**
 * Converts a [Handler] to a dispatcher with an optional [name].
 */
@JvmName("from")
@JvmOverloads
fun Handler.asCoroutineDispatcher(name: String? = null): MainCoroutineDispatcher {
    return HandlerContext(this, name)
}

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Use Dispatchers.Main instead")
public fun initDispatcher() {
}

/**
 * Creates a [Handler] on this [Looper], asynchronous when [async] is set.
 */
@VisibleForTesting
fun Looper.asHandler(async: Boolean): Handler {
    // From API 28 createAsync is a public factory. Below that the hidden constructor with an async
    // flag is tried, then a plain synchronous Handler.
    if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val method = Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java
        )
        return method.invoke(null, this) as Handler
    }
    if (async) {
        try {
            val ctor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            return ctor.newInstance(this, null, true)
        } catch (ignored: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
        }

    }

    return Handler(this)
}
