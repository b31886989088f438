/*
 * Resolves the half-screen URL to an absolute one. halfScreenView is replaced only when that gives
 * non-null and is otherwise kept.
 */
package com.heytap.yoli.shortDrama.utils

import com.dalreren.perftest.getAbsolutePageUrl

/**
 * 应用半屏福利页面URL。
 */
internal fun ShortDramaWelfareManager.applyHalfScreenWelfareUrl() {
    val halfScreenPageUrl = getAbsolutePageUrl(halfScreenWelfareUrl)
    if (halfScreenPageUrl != null) {
        halfScreenView = HalfScreenDialogManager(halfScreenPageUrl)
    }
}
