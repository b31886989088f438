/*
 * Add-relation outcome; defaults mean success with message "-1", and processResult stays mutable.
 */
package com.heytap.yoli.commoninterface.data.drama

import androidx.annotation.Keep

@Keep
data class AddRelationResultData(
    var processResult: Boolean = true,
    val resultMsg: String = "-1"
)
