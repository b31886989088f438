/*
 * Restricts string-typed risk level parameters to four fixed values at compile time; source
 * retention means only lint checks use it.
 */
package com.melvalor.drama.constant

import androidx.annotation.StringDef

/**
 * 风险等级
 */
@StringDef(
    RiskLevel.TYPE_DANGER,
    RiskLevel.TYPE_HIGH,
    RiskLevel.TYPE_MIDDLE,
    RiskLevel.TYPE_LOW
)
@Retention(AnnotationRetention.SOURCE)
annotation class RiskLevel{
    companion object {
        const val TYPE_DANGER = "DANGER"
        const val TYPE_HIGH = "HIGH"
        const val TYPE_MIDDLE = "MIDDLE"
        const val TYPE_LOW = "LOW"
    }
}
