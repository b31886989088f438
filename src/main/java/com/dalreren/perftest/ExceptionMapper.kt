/*
 * Maps a throwable class to a function returning a replacement throwable or null.
 */
package com.dalreren.perftest

import kotlin.jvm.functions.Function1

abstract class ExceptionMapper {

    abstract fun mapException(
        exceptionClass: Class<out Throwable?>
    ): Function1<Throwable, Throwable?>
}
