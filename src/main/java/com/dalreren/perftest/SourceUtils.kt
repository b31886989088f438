package com.dalreren.perftest

/**
 * Film sources of the long-video windows. A window video that names its source plays from that
 * site's full film; one without a source is a clip, which the window treats as a preview.
 */
object SourceUtils {

    @JvmStatic
    fun isFullSource(source: String?): Boolean = !source.isNullOrBlank()
}
