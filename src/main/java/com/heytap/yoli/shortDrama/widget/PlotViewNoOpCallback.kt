/*
 * Shared stateless Boolean callback that ignores its argument.
 */
package com.heytap.yoli.shortDrama.widget

internal object PlotViewNoOpCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
