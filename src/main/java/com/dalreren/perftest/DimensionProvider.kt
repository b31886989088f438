package com.dalreren.perftest

/** Gives a size for the current orientation. */
abstract class DimensionProvider {
    abstract fun getSize(isLandscape: Boolean): Int
}
