/*
 * Lazily logs ad click report parameters using the map's text form.
 */
package com.heytap.yoli.shortDrama.fragment

private class ReportAdClickLogMessage(private val params: Map<String, String>) :
    Function0<String> {
    override fun invoke() = "Report ad Click params: $params"

}
