package dg

import android.app.Application
import android.util.Log

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object StringSlicer {
    const val SEED: Int = 712

    @JvmStatic
    fun attach(target: Any?, app: Application) {
        Log.i("StringSlicer", "attach: " + target + " " + app.packageName)
    }

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    const val key: Int = 712
}
