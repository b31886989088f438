package com.dalreren.perftest

/** Simple class name of the receiver, as [DebugUtils.classSimpleName] gives it. */
val Any.classSimpleName: String get() = DebugUtils.classSimpleName(this)

/** Identity hash of the receiver in hex, as [DebugUtils.hexAddress] gives it. */
val Any.hexAddress: String get() = DebugUtils.hexAddress(this)
