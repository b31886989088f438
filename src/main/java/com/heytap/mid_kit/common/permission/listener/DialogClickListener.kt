package com.heytap.mid_kit.common.permission.listener

/**
 * The permission statement dialog's answer: the user read why the permission is needed and goes
 * on to the system prompt.
 */
interface DialogClickListener {
    fun onPositive()
}
