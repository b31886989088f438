/*
 * Callbacks for ad exposure, click and error reporting, each of which does nothing by default.
 */
package com.heytap.common.ad.mobad.nativead

interface UniStatReportListener {
    fun reportAdExposure(extra: Map<String, String>) {}
    fun reportAdClick(extra: Map<String, String>) {}
    fun reportAdError(errorCode: Int, errorMsg: String?) {}
}
