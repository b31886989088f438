/*
 * Lazily supplies the fixed log text for a missing exact-alarm permission.
 */
package com.heytap.yoli.shortDrama.utils

private object ExactAlarmPermissionMessage : () -> String {
    override fun invoke(): String = "not has exact alarms permission"
}
