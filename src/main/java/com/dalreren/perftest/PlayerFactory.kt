package com.dalreren.perftest

/**
 * Makes a player-side object (a player, a cache source) from the creation parameters.
 */
interface PlayerFactory<out T, in P> {
    fun create(param: P?): T
}
