/*
 * Network tracing hook: it reports finished trace segments, wraps each request around
 * processChain, and exposes an order value and a sample percentage.
 */
package com.dalreren.perftest

import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.trace.TraceSegment
import java.io.IOException

interface TraceInterceptor {
  @Throws(Exception::class)
  fun report(segment: TraceSegment)

  @Throws(IOException::class)
  fun intercept(request: IRequest, method: String, processChain: (IRequest) -> IResponse): IResponse

  fun getOrder(): Int

  /** Percentage (0-100) of requests traced. */
  fun getSampleRate(): Int
}
