package com.dalreren.perftest

import com.heytap.yoli.component.bean.AppInfoBean

/**
 * 判断第三方应用信息是否不完整（任一必填字段为空即返回 true）
 *
 * @param appInfo 应用信息
 * @return true 表示存在不完整字段，false 表示必填字段均已填写或应用信息为 null
 */
fun isAppInfoIncomplete(appInfo: AppInfoBean?): Boolean {
    // A null bean counts as complete, so callers treat missing info as nothing to flag.
    if (appInfo == null) return false
    // Blank strings of whitespace count as missing, like null or empty ones.
    if (appInfo.developer.isNullOrBlank()) return true
    if (appInfo.versionName.isNullOrBlank()) return true
    if (appInfo.pkgPermiss.isNullOrBlank()) return true
    if (appInfo.privacyJump.isNullOrBlank()) return true
    return false
}
