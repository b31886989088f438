package com.dalreren.perftest

/**
 * A video size policy: the size it picks for a flag (getDimension) and the largest height it allows
 * (getMaxHeight). A policy overrides at least one; the other answers the same, as a policy with a
 * single size both picks and caps at it.
 */
abstract class ResolutionPolicy {
    open fun getDimension(useLarger: Boolean): Int = getMaxHeight(useLarger)

    open fun getMaxHeight(isDataSaverEnabled: Boolean): Int = getDimension(isDataSaverEnabled)
}
