package com.dalreren.perftest

/** Blends two ARGB colors by a fraction: the platform's ArgbEvaluator under the name callers use. */
typealias ArgbColorEvaluator = android.animation.ArgbEvaluator
