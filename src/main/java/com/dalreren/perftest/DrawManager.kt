package com.dalreren.perftest

import android.graphics.Paint

/**
 * What the rolling characters of one text share for drawing: [width], the step a vertically
 * rolling character moves by (the height of one text row), and the measured width of a
 * character in the paint it is drawn with. The NUL placeholder takes no room.
 */
internal class DrawManager(var width: Float = 0f) {

    fun measure(char: Char, paint: Paint): Float =
        if (char == '\u0000') 0f else paint.measureText(char.toString())
}
