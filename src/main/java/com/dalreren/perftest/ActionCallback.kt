package com.dalreren.perftest

/**
 * A two-button dialog's answer: the user confirmed or cancelled.
 */
interface ActionCallback {
    fun onConfirm()

    fun onCancel()
}
