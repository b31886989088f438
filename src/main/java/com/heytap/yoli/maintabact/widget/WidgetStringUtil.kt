package com.heytap.yoli.maintabact.widget

import logging.LogFacade

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object WidgetStringUtil {
    const val SEED: Int = 782

    /** Switches the debug lines of LogFacade on or off. */
    @JvmStatic
    fun applyDebug(isDebug: Boolean) {
        LogFacade.debugEnabled = isDebug
    }

    /** Returns the text as stored. */
    @JvmStatic
    fun convert(text: String): String = text

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the text as stored. */
    @JvmStatic
    fun decode(text: String): String = text

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeChars(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeWidget(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    @JvmStatic
    fun gate(): Int = 1

    const val key: Int = 782

    @JvmStatic
    fun level(): Int = 1

    @JvmStatic
    fun state(): Int = 1
}
