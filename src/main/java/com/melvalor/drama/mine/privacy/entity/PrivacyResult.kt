/*
 * Pairs an integer code and message with optional PrivacyData, null by default.
 */
package com.melvalor.drama.mine.privacy.entity

import androidx.annotation.Keep

@Keep
data class PrivacyResult(
    var code: Int = 0,
    var msg: String = "",
    var data: PrivacyData? = null,
)
