package com.heytap.yoli.log.model.entities

import androidx.annotation.Keep

/** The data of an upload answer: where the uploaded log can be fetched. */
@Keep
data class UploadXLogResponseData(
    val downloadUrl: String?
)
