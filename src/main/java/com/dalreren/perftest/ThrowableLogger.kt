/*
 * Turns this exception's full stack trace into text and writes it to the player log under
 * PlayerCore with the given tag.
 */
package com.dalreren.perftest

import java.io.PrintWriter
import java.io.StringWriter

/**
 * 打印异常堆栈的便捷扩展函数。
 * @param tag 日志标签
 */
fun Exception.logException(tag: String) {
    val stackTrace = StringWriter().let { writer ->
        printStackTrace(PrintWriter(writer, true))
        writer.toString()
    }
    writePlayerLog("PlayerCore", tag, stackTrace)
}
