package com.dalreren.perftest

/**
 * One selectable server environment of the developer settings: its position in the options,
 * the app environment and the account environment it switches to.
 */
data class Env2(
    val index: Int,
    val appEnv: Int,
    val accountEnv: Int
)
