/*
 * Builds a log message recording the multi-window state passed at construction.
 */
package com.melvalor.drama.portal.ui

private class MultiWindowModeLog(private val isInMultiWindowMode: Boolean) : () -> String {
    override fun invoke(): String {
        return "onMultiWindowModeChanged $isInMultiWindowMode"
    }
}
