/*
 * Pairs an index with app and account environment values.
 */
package com.dalreren.perftest

public data class Env(
    public val index: Int,
    public val appEnv: Int,
    public val accountEnv: Int,
)
