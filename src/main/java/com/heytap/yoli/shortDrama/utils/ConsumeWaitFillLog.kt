/*
 * Builds a debug message saying the item's position still awaits filling.
 */
package com.heytap.yoli.shortDrama.utils

internal class ConsumeWaitFillLog(private val item: IConsumeItem) : () -> String {
    override fun invoke(): String = "no item consumed now,${item.position} wait fill."
}
