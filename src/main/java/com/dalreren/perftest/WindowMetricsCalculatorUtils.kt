package com.dalreren.perftest

import androidx.annotation.RestrictTo
import androidx.window.core.ExperimentalWindowApi
import androidx.window.layout.WindowMetricsCalculator
import androidx.window.layout.WindowMetricsCalculatorDecorator

/**
 * Create an instance of [WindowMetricsCalculator] to query the [WindowMetrics] via the
 * [WindowMetricsCalculator.computeMaximumWindowMetrics] and [WindowMetricsCalculator.computeMetrics]
 * methods.
 *
 */
object WindowMetricsCalculatorUtils {

    /**
     * Returns the an instance of [WindowMetricsCalculator], which is responsible for calculating the
     * [WindowMetrics] for an [android.app.Activity] or [android.content.Context].
     */
    @JvmStatic
    fun getCalculator(): WindowMetricsCalculator {
        // Returns the shared calculator, including any decorator set through overrideDecorator.
        return WindowMetricsCalculator.getOrCreate()
    }

    /**
     * Adds a decorator on [WindowMetricsCalculator].
     */
    @JvmStatic
    @ExperimentalWindowApi
    @RestrictTo(RestrictTo.Scope.TESTS)
    fun overrideDecorator(decorator: WindowMetricsCalculatorDecorator) {
        // Changes the global calculator returned by getCalculator; tests should call
        // resetCalculator afterwards.
        WindowMetricsCalculator.overrideDecorator(decorator)
    }

    /**
     * Resets a decorator on an existing [WindowMetricsCalculator] instance.
     */
    @JvmStatic
    @ExperimentalWindowApi
    @RestrictTo(RestrictTo.Scope.TESTS)
    fun resetCalculator() {
        // Removes any decorator added by overrideDecorator.
        WindowMetricsCalculator.reset()
    }
}
