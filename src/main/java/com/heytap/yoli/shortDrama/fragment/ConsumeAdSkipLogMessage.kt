/*
 * Lazily builds a log line saying this position already holds an ad.
 */
package com.heytap.yoli.shortDrama.fragment

private class ConsumeAdSkipLogMessage(private val position: Int) :
    Function0<String> {
    override fun invoke() = "$position already has ad fill, skip."
}
