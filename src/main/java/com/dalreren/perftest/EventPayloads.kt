package com.dalreren.perftest

/** Payloads of the events the detail feed listens to. */
object EventPayloads {

    /** The list of the feed whose session id is [sid] is to be updated. */
    data class ListUpdate(val sid: String?)

    /** The user asked to go on after an episode ended: [playNext] plays the next one. */
    data class AutoPlayEvent(val playNext: Boolean)
}
