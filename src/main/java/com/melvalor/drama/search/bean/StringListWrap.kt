/*
 * Serializable holder for a nullable string list, exposed as a Java field.
 */
package com.melvalor.drama.search.bean

import java.io.Serializable

import kotlin.jvm.JvmField

class StringListWrap: Serializable {
    @JvmField
    var list: List<String>? = null
}
