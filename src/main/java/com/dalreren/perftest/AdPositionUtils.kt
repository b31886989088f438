package com.dalreren.perftest

/** Writes ad positions in the server's comma-list form ("1,2,3"), the form [AdPositionParser] reads. */
object AdPositionUtils {

    @JvmStatic
    fun formatPositions(positions: List<Int>): String = positions.joinToString(",")
}
