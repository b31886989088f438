package com.heytap.common.util

import android.os.SystemClock

/** The value, or the type's empty value when null: "", false, 0. */
fun String?.default(): String = this ?: ""

fun Boolean?.default(): Boolean = this ?: false

fun Int?.default(): Int = this ?: 0

fun Long?.default(): Long = this ?: 0L

fun String?.defaultValue(): String = this ?: ""

fun Int?.default_(): Int = this ?: 0

fun Long?.default_(): Long = this ?: 0L

/** Milliseconds since boot, for measuring spans. */
fun timeMillis(): Long = SystemClock.elapsedRealtime()
