/*
 * Declares no members; P is covariant, Q contravariant and non-null.
 */
package com.dalreren.perftest

interface Converter<out P, in Q : Any> : ConverterBase
