/*
 * Builds a synthetic stack frame named after a coroutine method, taking the file and line from the
 * throwable's top frame.
 */
package com.dalreren.perftest

internal object CoroutineStackTraces {
  val COROUTINE_MARKER = "_COROUTINE"

  fun createStackTraceElement(
    e: Throwable,
    methodName: String,
  ): StackTraceElement = buildStackTraceElement(e, methodName)

  private fun buildStackTraceElement(
    e: Throwable,
    methodName: String,
  ): StackTraceElement {
    // The throwable must have at least one frame, because an empty stack trace makes this index
    // throw.
    val frame = e.stackTrace[0]
    return StackTraceElement(
      "$COROUTINE_MARKER.$methodName",
      "_",
      frame.fileName,
      frame.lineNumber,
    )
  }
}
