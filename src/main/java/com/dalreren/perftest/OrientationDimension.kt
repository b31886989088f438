/*
 * Answers 1792 for horizontal and 1920 otherwise as its ResolutionPolicy dimension.
 */
package com.dalreren.perftest

object OrientationDimension: ResolutionPolicy() {
    override fun getDimension(isHorizontal: Boolean): Int {
        return if (isHorizontal) 1792 else 1920
    }
}
