package com.dalreren.perftest

/**
 * Player error codes the player views branch on.
 */
object PlayerConstants {
    /**
     * The error "what" of a failure shown without a status page (next to the player's own
     * no-network interception, 900000001).
     */
    const val ERROR_WHAT_NO_STATUS_PAGE = 900000002
}
