/*
 * Provides exception-copying functions built by kotlinx.coroutines' createConstructor and cached
 * per exception class through a JVM ClassValue. Each class builds its function once, and later get
 * calls reuse it.
 */
package com.dalreren.perftest

import kotlin.jvm.functions.Function1
import kotlinx.coroutines.internal.createConstructor
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

/**
 * 通过 JVM [ClassValue] 缓存的异常构造器实现。
 */
@IgnoreJRERequirement
object ExceptionConstructorFactory : ExceptionConstructorCache() {
    /**
     * ClassValue calls computeValue the first time a class is looked up and returns the stored
     * result after that.
     */
    @JvmField
    val constructorCache = object : ClassValue<Function1<Throwable, Throwable?>>() {
        override fun computeValue(type: Class<*>?): Function1<Throwable, Throwable?> {
            @Suppress("UNCHECKED_CAST")
            return createConstructor(type as Class<out Throwable>)
        }
    }

    override fun get(type: Class<out Throwable>): Function1<Throwable, Throwable?> {
        return constructorCache[type]
    }
}
