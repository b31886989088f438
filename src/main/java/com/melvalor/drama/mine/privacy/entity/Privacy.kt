/*
 * Holds two optional document strings, html and pdf, both null until assigned.
 */
package com.melvalor.drama.mine.privacy.entity

import androidx.annotation.Keep

@Keep
data class Privacy(
    var html: String? = null,
    var pdf: String? = null,
)
