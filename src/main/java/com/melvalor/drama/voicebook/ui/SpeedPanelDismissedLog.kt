/*
 * Only supplies log text about the speed panel; it cancels nothing itself.
 */
package com.melvalor.drama.voicebook.ui

internal object SpeedPanelDismissedLog : () -> String {
    override fun invoke(): String = "speed setting panel dismissed, cancel countDownTimer"
}
