/*
 * Converts between Kotlin flows and Reactive Streams publishers, and lets each FlowInterceptor
 * that ServiceLoader finds wrap a publisher in turn.
 */
package com.dalreren.perftest

import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.reactive.asPublisher
import org.reactivestreams.Publisher

object FlowTransforms {

  /**
   * Loaded once, on first use of the object; if no implementations are registered the array is
   * empty and applyInterceptors returns bh unchanged.
   */
  private val interceptors: Array<FlowInterceptor> =
            ServiceLoader.load(
              FlowInterceptor::class.java, FlowInterceptor::class.java.classLoader
            ).toList().toTypedArray()

  @JvmStatic
  fun <T> applyInterceptors(
    bh: Publisher<T>,
    coroutineContext: CoroutineContext
  ): Publisher<T> {
    var interceptPublisher = bh
    // Interceptors are chained in ServiceLoader order, each wrapping the previous result, so the
    // last one found ends up outermost.
    interceptors.forEach {
      interceptPublisher = it.intercept(interceptPublisher, coroutineContext)
    }
    return interceptPublisher
  }

  @JvmStatic
  fun <T : Any> asFlow(bh: Publisher<T>): Flow<T> {
    return bh.asFlow()
  }

  @JvmStatic
  fun <T: Any> toPublisher(m: Flow<T>): Publisher<T> {
    return toPublisherWithContext(m, EmptyCoroutineContext)
  }

  @JvmStatic
  fun <T: Any> toPublisherWithContext(m: Flow<T>, coroutineContext: CoroutineContext): Publisher<T> {
    return m.asPublisher(coroutineContext)
  }
}
