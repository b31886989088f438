/*
 * Builds four identical int tables, each sized to the NetworkType enum and indexed by ordinal, for
 * branching over network types. Any type other than the three assigned keeps 0, since an IntArray
 * starts zero-filled. The first table is allocated at its declaration and the others inside init,
 * which fills all four; @JvmField exposes them as plain static fields.
 */
package com.dalreren.perftest

import com.heytap.common.bean.NetworkType

// Ordinal lookup tables for branching over NetworkType: WIFI -> 1, CELLULAR -> 2, SUB_WIFI -> 3
object NetworkTypeSwitchMap {
    @JvmField
    val firstMapping: IntArray = IntArray(NetworkType.values().size)

    @JvmField
    val secondMapping: IntArray

    @JvmField
    val thirdMapping: IntArray

    @JvmField
    val fourthMapping: IntArray

    init {
        val wifi = NetworkType.WIFI
        firstMapping[wifi.ordinal] = 1
        val cellular = NetworkType.CELLULAR
        firstMapping[cellular.ordinal] = 2
        val subWifi = NetworkType.SUB_WIFI
        firstMapping[subWifi.ordinal] = 3
        secondMapping = IntArray(NetworkType.values().size)
        secondMapping[wifi.ordinal] = 1
        secondMapping[cellular.ordinal] = 2
        secondMapping[subWifi.ordinal] = 3
        thirdMapping = IntArray(NetworkType.values().size)
        thirdMapping[wifi.ordinal] = 1
        thirdMapping[cellular.ordinal] = 2
        thirdMapping[subWifi.ordinal] = 3
        fourthMapping = IntArray(NetworkType.values().size)
        fourthMapping[wifi.ordinal] = 1
        fourthMapping[cellular.ordinal] = 2
        fourthMapping[subWifi.ordinal] = 3
    }
}
