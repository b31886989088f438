/*
 * Extension defaults for PreloadInfo that report no description or action text, and report hidden
 * and disabled.
 */
package com.dalreren.perftest

fun PreloadInfo.getDescription(): String? {
    return null
}

fun PreloadInfo.getActionText(): String? {
    return null
}

fun PreloadInfo.isVisible(): Boolean {
    return false
}

fun PreloadInfo.isEnabled(): Boolean {
    return false
}
