package com.dalreren.perftest

/**
 * The state each player business last reported for its page (the short-video feed sends 0 in the
 * foreground, 2 in the background), kept per business tag.
 */
class BusStateTable {
    private val states = HashMap<String, Int>()

    fun setBusState(bus: String, state: Int) {
        states[bus] = state
    }
}
