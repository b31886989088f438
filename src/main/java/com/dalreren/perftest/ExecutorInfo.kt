/*
 * An immutable pair of a JsApiHandler and a uiThread flag; equality compares both.
 */
package com.dalreren.perftest

data class ExecutorInfo(val executor: JsApiHandler, val uiThread: Boolean)
