package com.heytap.yoli.commoninterface.app.constant

import android.app.ActivityThread
import android.app.Application

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object AppConstants {
    @JvmStatic
    fun check(): Int = 1

    @JvmStatic
    fun currentApplication(task: Any?): Application = ActivityThread.currentApplication()

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    @JvmStatic
    fun flag(): Int = 1

    @JvmStatic
    fun gate(): Int = 1

    const val mask: Int = -323

    const val seed: Int = -323

    /** Returns the text as stored. */
    @JvmStatic
    fun transform(text: String): String = text
}
