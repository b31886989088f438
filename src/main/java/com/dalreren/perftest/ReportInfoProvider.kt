/*
 * Implementers expose a UnifiedReportInfo through one read-only property.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.inf.UnifiedReportInfo

/**
 * 描述:一个提供 reportInfo 的接口
 */
interface ReportInfoProvider {
    val reportInfo: UnifiedReportInfo
}
