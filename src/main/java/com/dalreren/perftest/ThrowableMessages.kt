package com.dalreren.perftest

import android.util.Log

/** The throwable's stack trace as text, for a log line. */
fun Throwable.getStackMessage(): String = Log.getStackTraceString(this)
