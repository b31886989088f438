/*
 * Parcelable batch request bundling app entries, a CTA allowance flag and an optional entry id.
 */
package com.heytap.market.external.download.api.batchDownload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BatchDownloadRequest(
    val appInfos: List<AppInfo>,
    val isAllowCta: Boolean,
    val enterId: String?,
) : Parcelable
