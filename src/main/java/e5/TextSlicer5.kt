package e5

import android.webkit.WebView

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object TextSlicer5 {
    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Gives this process its own WebView data directory (Android P and later). */
    @JvmStatic
    fun setProcessSuffix(suffix: String?) {
        if (suffix != null) WebView.setDataDirectorySuffix(suffix)
    }

    @JvmStatic
    fun state(): Int = 1
}
