/*
 * Outcome of a log upload: a success flag plus the download URL when one was returned.
 */
package com.heytap.yoli.log.model.entities

import androidx.annotation.Keep
import com.dalreren.perftest.hasText

@Keep
data class UploadXlogResult(
    val isSuccess: Boolean = false,
    val xLogUrl: String?
) {

    /**
     * Drops the last path segment, so "a/b/c.log" gives "a/b". A URL with no slash comes back
     * whole, and a null URL gives null.
     */
    fun getXLogUrlParentPath(): String? {
        xLogUrl?: return null
        val lastSplashIndex = xLogUrl.lastIndexOf("/")
        return if (lastSplashIndex >= 0)
            xLogUrl.substring(0, lastSplashIndex)
        else xLogUrl
    }

    companion object {
        fun fromResponse(uploadXLogResponse: UploadXLogResponse): UploadXlogResult {
            // Success requires ret to be 0 and a downloadUrl that has text; anything else becomes
            // failure().
            return if (uploadXLogResponse.ret == 0 && uploadXLogResponse.data.downloadUrl.hasText()){
                UploadXlogResult(true, uploadXLogResponse.data.downloadUrl)
            }else{
                failure()
            }
        }

        fun failure(): UploadXlogResult {
            return UploadXlogResult(false, null)
        }

    }
}
