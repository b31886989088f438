/*
 * Fixed debug message that FillEndHandler logs when a fill pass ends.
 */
package com.heytap.yoli.shortDrama.utils

internal object LoadEntitiesFinishedLog : () -> String {
    override fun invoke(): String = "loadEntities finish"
}
