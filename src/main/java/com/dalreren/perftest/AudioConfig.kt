package com.dalreren.perftest

/**
 * Listener a player is given for its audio output (set through Player.setAudioListener).
 */
interface AudioConfig
