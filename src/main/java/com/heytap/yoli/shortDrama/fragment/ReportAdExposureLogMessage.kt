/*
 * Lazily logs ad exposure report parameters using the map's text form.
 */
package com.heytap.yoli.shortDrama.fragment

private class ReportAdExposureLogMessage(private val params: Map<String, String>) :
    Function0<String> {
    override fun invoke() = "Report ad Exposure params: $params"

}
