package speed

import java.util.Locale

/**
 * The label of a playback speed: the rate with no trailing zeros and an "X", e.g. 1.5 -> "1.5X",
 * 2.0 -> "2X".
 */
object SpeedFormatter {
    @JvmStatic
    fun format(speed: Float): String {
        val text = String.format(Locale.US, "%.2f", speed).trimEnd('0').trimEnd('.')
        return text + "X"
    }
}
