package com.dalreren.perftest

/**
 * The url a play policy picks for a playable, with the playable's type, the open parameters to
 * send with it and the backup url, where the policy has them.
 */
data class PlayUrlResult(
    val url: String?,
    val type: String?,
    val ocParams: OcParams?,
    val backupUrl: String?
)
