/*
 * Supplies the fixed text "disableButtons" as a lazily built log message.
 */
package com.melvalor.drama.voicebook.ui

internal object DisableButtonsMessage : () -> String {
    override fun invoke(): String = "disableButtons"
}
