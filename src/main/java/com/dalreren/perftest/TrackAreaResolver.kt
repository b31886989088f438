/*
 * Maps a two-letter region code to a track area code and logs the result. The regions listed for
 * Europe, plus EUEX, map to EU; CN and OC map to CN; IN and SA map to SA. Any region not listed,
 * including an empty string, falls to SEA.
 */
@file:JvmName("TrackAreaResolver")

package com.dalreren.perftest

import com.oplus.nearx.track.internal.utils.Logger
import com.oplus.nearx.track.internal.utils.TrackAreaCode

/**
 * The default region is read from TrackSdk on each call that leaves it out.
 */
fun fromRegion(region: String = TrackSdk.Companion.getRegion()): TrackAreaCode {
    val code = when (region) {
        "CN", "OC" -> TrackAreaCode.CN
        "IN", "SA" -> TrackAreaCode.SA
        "US" -> TrackAreaCode.US
        "RU" -> TrackAreaCode.RU
        "AT", "BA", "BE", "BG", "CH", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR", "HR", "HU", "IE",
        "IS", "IT", "LI", "LT", "LU", "LV", "MT", "NL", "NO", "PL", "PT", "RO", "RS", "SE", "SI", "SK", "TR",
        "EUEX" -> TrackAreaCode.EU
        else -> TrackAreaCode.SEA
    }
    LoggerFactory.getLogger().n("Region", "track area code=[${code.value}]")
    return code
}
