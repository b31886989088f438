package com.dalreren.perftest

/**
 * Represents the previous progress state.
 *
 * @param currentIndex The index of the current character.
 * @param offsetPercentage The vertical offset percentage of the rolling wheel.
 * @param progress The progress of the current character.
 */
data class RollingProgress(
    // The index of the current character
    val currentIndex: Int,

    // The vertical offset percentage of the rolling wheel
    val offsetPercentage: Double,

    //The progress of the current character.
    val progress: Double,
    //The current character
    val currentChar:Char = 0.toChar(),
    val currentWidth:Float = 0f,

) {
    /**
     * The output is labelled PreviousProgress, not RollingProgress. It includes currentChar and
     * currentWidth.
     */
    override fun toString(): String =
        "PreviousProgress(currentIndex=$currentIndex, offsetPercentage=$offsetPercentage, progress=$progress, currentChar=$currentChar, currentWidth=$currentWidth)"
}
