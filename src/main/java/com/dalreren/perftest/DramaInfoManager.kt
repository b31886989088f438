package com.dalreren.perftest

import java.util.UUID

/** Hands out the play session ids that tie a drama episode's play reports together. */
object DramaInfoManager {

    /** A new play session id: 32 hex characters, different on every call. */
    @JvmStatic
    fun create(): String = UUID.randomUUID().toString().replace("-", "")
}
