package com.heytap.yoli.maintabact

import android.app.ActivityThread
import android.app.Application

/**
 * Helper of the hidden strings: decode-style members hand back the stored slice (no key applied),
 * gates give the sign their callers' path needs.
 */
object AppUtils2 {
    @JvmStatic
    fun append(builder: StringBuilder, text: String?): StringBuilder = builder.append(text)

    @JvmStatic
    fun appendString(builder: StringBuilder, text: String?): StringBuilder = builder.append(text)

    @JvmStatic
    fun appendText(builder: StringBuilder, text: String?): StringBuilder = builder.append(text)

    /** The running Application of this process; the task passed in is not read. */
    @JvmStatic
    fun applicationOf(task: Any?): Application = ActivityThread.currentApplication()

    @JvmStatic
    fun current(): Thread = Thread.currentThread()

    @JvmStatic
    fun currentPid(): Thread = Thread.currentThread()

    @JvmStatic
    fun currentThread(): Thread = Thread.currentThread()

    @JvmStatic
    fun currentValue(): Thread = Thread.currentThread()

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decode(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    /** Returns the slice of table as stored; key is not applied. */
    @JvmStatic
    fun decodeChars(table: ShortArray?, offset: Int, length: Int, key: Int): String =
        String(CharArray(length) { table!![offset + it].toInt().toChar() })

    const val decodeKey: Int = -21

    const val flags: Int = -21

    @JvmStatic
    fun gate(): Int = -1

    @JvmStatic
    fun gateValue(): Int = -1

    /** The running Application of this process; the task passed in is not read. */
    @JvmStatic
    fun getApp(task: Any?): Application = ActivityThread.currentApplication()

    @JvmStatic
    fun getTag(): Thread = Thread.currentThread()

    @JvmStatic
    fun isFirstUse(): Thread = Thread.currentThread()

    const val key: Int = -21

    const val lengthKey: Int = -21

    @JvmStatic
    fun level(): Int = -1

    const val mask: Int = 287

    @JvmStatic
    fun pid(): Thread = Thread.currentThread()

    const val seed: Int = -21

    @JvmStatic
    fun snapshot(): Thread = Thread.currentThread()

    @JvmStatic
    fun state(): Int = -1

    @JvmStatic
    fun threadTag(): Thread = Thread.currentThread()

    /** Returns the text as stored. */
    @JvmStatic
    fun transform(text: String): String = text
}
