/*
 * Holds a config entry's id, type and mutable version; toString labels it ConfigData, not
 * ConfigInfo.
 */
package com.dalreren.perftest

data class ConfigInfo(val configId: String, val configType: Int = 0, var configVersion: Int = 0){
    override fun toString(): String {
        return "ConfigData(configId=$configId, configType=$configType, configVersion=$configVersion)"
    }
}
