package com.dalreren.perftest

/**
 * One choice of the environment switch: its position in the dialog, the app environment and the
 * account environment it stores.
 */
data class Env2(val index: Int, val appEnv: Int, val accountEnv: Int)
