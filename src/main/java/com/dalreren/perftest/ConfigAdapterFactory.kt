/*
 * Factories report whether they accept an annotation and, if they do, build a ConfigCallAdapter
 * bound to CloudConfigCtrl and a reflected method.
 */
package com.dalreren.perftest

import com.oplus.nearx.cloudconfig.CloudConfigCtrl

import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.lang.reflect.Type

interface ConfigAdapterFactory {
    /**
     * if support the current annotation
     */
    fun isSupport(annotation: Annotation): Boolean

    /**
     * T is the result type of the adapter, fixed by the caller's type argument.
     */
    fun <T> createAdapter(
        cloudConfigCtrl: CloudConfigCtrl,
        method: Method,
        genericIndex: Int,
        aType: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ConfigCallAdapter<T>
}
