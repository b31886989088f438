package com.dalreren.perftest

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Gzip of the cloud-config module's message bytes; data that isn't gzip throws IOException.
 */
object CodecUtils {

    @JvmStatic
    @Throws(IOException::class)
    fun gzip(data: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(data) }
        return out.toByteArray()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun ungzip(data: ByteArray): ByteArray =
        GZIPInputStream(ByteArrayInputStream(data)).use { it.readBytes() }
}
