/*
 * Holds a single route path as a compile-time string constant.
 */
package com.dalreren.perftest

object VoiceBookRouter {
    const val providerPath: String = "/voice_book/voice_book_provider"

}
