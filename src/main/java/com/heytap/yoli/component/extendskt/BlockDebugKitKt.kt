/*
 * Gates logging, tracing and debug-only code on flags from DebugConfig and BootTimer, and times
 * blocks in wall-clock milliseconds. Most helpers run or skip a lambda depending on a single flag;
 * others return the receiver or the block's result so they can wrap an expression inline.
 * setDebugInfo keeps one label per group, found again by a fixed view id.
 */
package com.heytap.yoli.component.extendskt

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.appcompat.widget.AppCompatTextView
import com.heytap.common.utils.clickWithTrigger
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.BootTimer
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.TraceSection

fun logDebugBlock(tag: String, block: () -> String) {
    // The message lambda is evaluated only when DEBUG is on, so building the string costs nothing
    // otherwise.
    if (DebugConfig.DEBUG) Logger2.debug(tag, block())
}

fun runIfTraceEnabled(block: () -> Unit) {
    if (BootTimer.debugMode) block()
}

fun runIfDebugMode(block: () -> Unit) {
    if (DebugConfig.BUILD_MEM_TEST_VER) block()
}

fun runIfNotDebugMode(block: () -> Unit) {
    if (!DebugConfig.BUILD_MEM_TEST_VER) block()
}

fun <T, R> T.runWithHooks(before: () -> Unit, after: () -> Unit, block: () -> R): R {
    if (DebugConfig.DEBUG) before()
    val result = block()
    if (DebugConfig.DEBUG) after()
    return result
}

@MainThread
fun <T> T.traceMethod(method: String, block: () -> Unit): T {
    if (DebugConfig.DEBUG) TraceSection.begin(method)
    val begin = System.currentTimeMillis()
    block()
    val currentTime: Long = System.currentTimeMillis() - begin
    if (DebugConfig.DEBUG) {
        Logger2.info("TraceBlock", "$method currentTime: $currentTime")
        TraceSection.end()
    }
    return this
}

fun runByMemTestMode(memTestBlock: () -> Unit, notMemTestBlock: () -> Unit) {
    if (DebugConfig.BUILD_MEM_TEST_VER) {
        memTestBlock()
    } else {
        notMemTestBlock()
    }
}

private val debugViewId = R.id.debugViewId

// Shows the text in a debug label added to this group; visible only when debug info is enabled and the text is not empty.
@Suppress("MagicNumber")
fun <T : ViewGroup> T.setDebugInfo(text: String? = ""): TextView? {
    if (DebugConfig.DEBUG) {
        // An existing label with the debug id is reused, so repeated calls update one view instead
        // of adding another.
        val textView: TextView = findViewById(debugViewId) ?: AppCompatTextView(context).apply {
            id = debugViewId
            setTextColor(0xFFCCCCCC.toInt())
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundColor(
                ResourceResolver.instance.getColor(
                    com.heytap.yoli.component.extendskt.R.color.color_xxffb600
                )
            )
            clickWithTrigger {}
            addView(this)
        }
        textView.text = text
        textView.visibility = if (AppSpStore.isShowDebugInfo() && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
        return textView
    }
    return null
}

fun <T> traceBlock(blockDescription: String = "", block: () -> T): T {
    val begin = System.currentTimeMillis()
    val result = block()
    val currentTime: Long = System.currentTimeMillis() - begin
    // With description "load" and 12 ms this logs "Method load cost time 12ms"; with an empty
    // description, "Method cost time 12ms".
    if (DebugConfig.DEBUG) Logger2.debug("TraceBlock", "Method ${(if (blockDescription.isNotEmpty()) "$blockDescription " else blockDescription)}cost time ${currentTime}ms")
    return result
}

fun <T> T.applyDebug(block: (T) -> Unit): T {
    if (DebugConfig.DEBUG) block(this)
    return this
}
