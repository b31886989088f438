/*
 * Fixed text sizing constants; both sizes are multiplied by a scale of 1.0, giving 18f and 14f.
 */
package com.dalreren.perftest

/**
 * Description 展示常量
 */
class DisplayConstants{
    companion object {
        const val scale: Float = 1.0f
        const val textSize = 18f * scale
        const val smallTextSize = 14f * scale
        const val lineSpacing = 1.13f
    }
}
