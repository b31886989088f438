/*
 * Runtime-retained boolean flag, default true, placeable on files, classes, functions and property
 * accessors, so reflection can read it.
 */
package com.heytap.login.webservice

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(
    AnnotationTarget.FILE,
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.PROPERTY_GETTER
)
@Retention(AnnotationRetention.RUNTIME)
annotation class Login(val value: Boolean = true)
