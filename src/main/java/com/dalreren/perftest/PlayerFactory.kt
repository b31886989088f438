package com.dalreren.perftest

/**
 * Makes a player-side object (a player, a cache source) from the creation parameters.
 */
interface PlayerFactory<T, P> {
    fun create(param: P?): T
}
