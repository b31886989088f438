package com.dalreren.perftest

/**
 * The media settings a player starts with: the speed range it may play at and its normal speed.
 */
class DefaultMediaConfig(
    val maxSpeed: Float,
    val minSpeed: Float,
    val defaultSpeed: Float
) : MediaConfig
