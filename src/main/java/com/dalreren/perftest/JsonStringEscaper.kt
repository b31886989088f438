@file:JvmName("JsonStringEscaper")

package com.dalreren.perftest

/**
 * JSON 字符串内特殊字符转义工具。
 * 对双引号、反斜杠、退格、换行、回车、制表符进行转义，并在首尾加上双引号。
 */
private fun quote(s: String): String = buildString {
    append('"')
    // These six characters use short escapes; other control characters are written as \uXXXX.
    s.forEach { char ->
        when (char) {
            '"' -> append("\\\"")
            '\\' -> append("\\\\")
            '\b' -> append("\\b")
            '\n' -> append("\\n")
            '\r' -> append("\\r")
            '\t' -> append("\\t")
            else -> if (char < ' ') append("\\u%04x".format(char.code)) else append(char)
        }
    }
    append('"')
}

/**
 * 转义字符串内特殊字符。
 *
 * @param s 待转义字符串
 * @return 带双引号的转义后字符串
 */
fun escape(s: String): String = quote(s)
