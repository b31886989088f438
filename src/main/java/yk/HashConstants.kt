package yk

import android.os.Build

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object HashConstants {
    const val SEED: Int = -387

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    @JvmStatic
    fun launchTarget(): Any = HashConstants

    @JvmStatic
    fun provide(): Any = HashConstants

    @JvmStatic
    fun sdkInt(): Int = Build.VERSION.SDK_INT

    /** Mixed into the COUI theme id; this value leaves the id at 0 (COUI's own default theme). */
    const val seed: Int = -2132018572
}
