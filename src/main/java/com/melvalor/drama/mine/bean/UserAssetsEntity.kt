/*
 * Holds gold and cash balances with their detail links, and formats cash for display.
 */
package com.melvalor.drama.mine.bean

import androidx.annotation.Keep
import java.math.BigDecimal
import java.math.RoundingMode

@Keep
data class UserAssetsEntity(
    var gold: Int = 0,
    var cash: Int = 0,
    val hasBandAliPay: Boolean = false,
    val goldDetailJumpUrl: String = "",
    val cashDetailJumpUrl: String = "",
) {
    /**
     * Divides cash by 10000 and truncates to two decimals, so 12345 gives 1.2345 and then 1.23.
     */
    fun parseCash():String {
        return BigDecimal((cash / 10000F).toString()).setScale(2, RoundingMode.DOWN).toString()
    }
}
