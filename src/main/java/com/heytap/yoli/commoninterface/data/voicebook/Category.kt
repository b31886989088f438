/*
 * A serializable ID-and-name pair for an audiobook category.
 */
package com.heytap.yoli.commoninterface.data.voicebook

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Category(
    var id: String,
    var name: String
) : Serializable
