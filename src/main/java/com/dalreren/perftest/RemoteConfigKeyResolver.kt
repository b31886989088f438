/*
 * Maps a data type value to a config key: BIZ and TECH each pick their own key, and any other
 * value yields an empty string.
 */
package com.dalreren.perftest

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.remoteconfig.RemoteGlobalConfigManager

object RemoteConfigKeyResolver {

    /**
     * Reads from the global manager's shared instance, whereas getConfigKey asks the manager
     * passed in.
     */
    fun getGlobalConfigKey(dataType: Int): String = when (dataType) {
        DataType.BIZ.value() -> RemoteGlobalConfigManager.h.f()
        DataType.TECH.value() -> RemoteGlobalConfigManager.h.i()
        else -> ""
    }

    fun getConfigKey(
            dataType: Int,
            remoteConfigManager: RemoteConfigManager
    ): String =
            when (dataType) {
                DataType.BIZ.value() -> remoteConfigManager.getBizConfigKey()
                DataType.TECH.value() -> remoteConfigManager.getTechConfigKey()
                else -> ""
            }

}
