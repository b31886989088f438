package com.dalreren.perftest

/**
 * The web service aspect's name for the reflection helpers of [ParameterUtils] (a method's return
 * type: its raw class and the upper bound of a type argument, as Retrofit's call adapters read them).
 */
typealias TypeUtils = ParameterUtils
