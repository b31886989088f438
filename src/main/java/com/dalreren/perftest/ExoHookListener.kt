package com.dalreren.perftest

/**
 * Listener a player is given for hooks into its playback engine ([Player.setExoHookListener]).
 */
interface ExoHookListener
