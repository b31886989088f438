/*
 * Source-only annotation that groups the three string values a welfare tab label type can take.
 */
package com.heytap.yoli.shortDrama.utils

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class WelfareTabLabelType {
    companion object {
        const val TREASURE_BOX = "treasureBox"
        const val SIGN_IN = "signIn"
        const val DEFAULT = "default"
    }
}
