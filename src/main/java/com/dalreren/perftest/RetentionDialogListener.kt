package com.dalreren.perftest

/**
 * Told what becomes of a retention dialog (the recommend and the welfare panel shown when the
 * user leaves a drama): shown, dismissed by any means, or closed by the user without taking it.
 */
interface RetentionDialogListener {
    fun onShow()

    fun onDismiss()

    fun onCancel()
}
