/*
 * Server response to a log upload; ret and data.downloadUrl drive the result.
 */
package com.heytap.yoli.log.model.entities

import androidx.annotation.Keep

@Keep
data class UploadXLogResponse(
    val data: UploadXLogResponseData,
    val msg: String,
    val ret: Int
)
