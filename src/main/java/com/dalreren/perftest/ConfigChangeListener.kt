package com.dalreren.perftest

/** Told when server config values change. */
interface ConfigChangeListener {
    /**
     * @param changeConfigKeys the keys whose values changed or were deleted
     * @param sidMap the new sid of each changed key that has one
     */
    fun onConfigChanged(changeConfigKeys: List<String>, sidMap: Map<String, String>)
}
