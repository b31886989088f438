/*
 * Builds a log line from the drama's string form; a null drama prints as "null".
 */
package com.heytap.yoli.shortDrama.fragment

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

internal class TryGoToNextDramaMessage(private val drama: ShortDramaInfo?) : () -> String {
    override fun invoke(): String {
        return "tryGoToNextDrama:${drama}"
    }
}
