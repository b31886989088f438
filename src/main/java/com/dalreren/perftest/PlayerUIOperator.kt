package com.dalreren.perftest

/**
 * What drives a player's UI as the playing position moves; its default behaviour (DefaultMethods)
 * does nothing.
 */
interface PlayerUIOperator
