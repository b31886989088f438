/*
 * A callback that is a plain (T) -> Unit function and also a ResultMarker.
 */
package com.dalreren.perftest

interface ResultCallback2<T> : (T) -> Unit, ResultMarker
