/*
 * Reads Android system properties through reflection and checks a Configuration for night mode.
 */
package com.dalreren.perftest

import android.content.res.Configuration
import java.nio.charset.StandardCharsets
import kotlin.jvm.JvmStatic

object SystemPropertiesUtil {

    @JvmStatic
    fun getSystemProperty(property: String?, defaultProperty: String?): String? {
        return try {
            // The method is looked up by reflection on every call. Outside Android, or on any
            // failure, the catch returns defaultProperty; a null result also fails the String cast
            // and lands there.
            val cls = Class.forName("android.os.SystemProperties")
            val getPro = cls.getMethod("get", String::class.java, String::class.java)
            getPro.invoke(cls, property, defaultProperty) as String
        } catch (e: Throwable) {
            defaultProperty
        }
    }

    // ROM version property key; its middle part is assembled from bytes
    @JvmField
    val romVersionKey: String = byteArrayOf(111, 112, 112, 111).let {
        "ro.build.version." + String(byteArrayOf(it[0], it[1], it[2], it[3]), StandardCharsets.UTF_8) + "rom"
    }

    @JvmStatic
    fun isNightMode(configuration: Configuration?): Boolean {
        // uiMode is masked with 48 and compared to 32, and a null configuration gives false.
        return configuration != null && configuration.uiMode and 48 == 32
    }
}
