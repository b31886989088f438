package com.heytap.common.image.analyse

import java.io.IOException

/**
 * Hears how a network image load goes: started, succeeded (with the answer's content type),
 * failed, or cancelled.
 */
interface IImageAnalyticsListener {
    fun onLoadStart(url: String)

    fun onSuccess(url: String, contentType: String)

    fun onFailure(url: String, contentType: String, e: IOException)

    fun onCancel(url: String)
}
