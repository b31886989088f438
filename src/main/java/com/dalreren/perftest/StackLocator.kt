/*
 * Builds stack trace elements through CoroutineStackTraces from a new Exception and the simple
 * name of Placeholder or UnusedPlaceholder.
 */
package com.dalreren.perftest

class StackLocator {
    fun getPlaceholderFrame(): StackTraceElement =
        CoroutineStackTraces.createStackTraceElement(Exception(), Placeholder::class.java.simpleName)

    fun getUnusedPlaceholderFrame(): StackTraceElement =
        CoroutineStackTraces.createStackTraceElement(Exception(), UnusedPlaceholder::class.java.simpleName)
}
