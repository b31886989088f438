/*
 * Extension helpers that classify native ad data by creativeType, contentType and click button
 * text, plus a multi-line text dump of its fields for logging.
 */
package com.heytap.common.ad.mobad.nativead

import com.heytap.msp.mobad.api.params.INativeAdvanceData

private const val INSTALL_TYPE_BTN_TEXT = "立即下载"
private const val INSTALL_TYPE_DOWNLOAD_TEXT = "下载"
/**
 * creativeType 16 counts as both vertical and video, 15 only as vertical, and 13 only as video.
 */
fun INativeAdvanceData.isVerticalAd(): Boolean {
    return this.creativeType == 16 || this.creativeType == 15
}

fun INativeAdvanceData.isVideo() = this.creativeType == 16
        || this.creativeType == 13

/**
 * trimIndent strips the shared leading indentation, so every field starts at column zero.
 */
fun INativeAdvanceData.stringInfo() = """
        title: $title,
        desc: $desc,
        creativeType: $creativeType,
        contentType: $contentType,
        complianceInfo: $complianceInfo,
        clickBnText: $clickBnText,
        videoDuration: $videoDuration,
        extra: $extra,
        imgFiles?.size: ${imgFiles?.size},
        iconFiles?.size: ${iconFiles?.size}
    """.trimIndent()

fun INativeAdvanceData.isApp(): Boolean = this.contentType == 2

/**
 * Any button text containing the shorter download word passes, not only the exact install label.
 */
fun INativeAdvanceData.isDownloadType(): Boolean =
    clickBnText == INSTALL_TYPE_BTN_TEXT || clickBnText.contains(INSTALL_TYPE_DOWNLOAD_TEXT)
