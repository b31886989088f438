package com.dalreren.perftest

/**
 * Reads a drama's ad positions, given by the server as a comma list of episode positions
 * ("1,2,3").
 */
object AdPositionParser {

    private const val TAG = "AdPositionParser"
    private const val FIRST_POSITION = 1

    /**
     * First: whether the ads start at the first position; second: the positions in ascending
     * order. Blank entries are skipped; a list with an entry that is not a whole number reads as
     * no positions.
     */
    @JvmStatic
    fun parse(adPositions: String?): Pair<Boolean, List<Int>> {
        if (adPositions.isNullOrBlank()) {
            return Pair(false, emptyList())
        }
        val positions = try {
            adPositions.split(",").map { it.trim() }.filter { it.isNotEmpty() }.map { it.toInt() }.sorted()
        } catch (e: NumberFormatException) {
            Logger3.e(TAG, "parse error: $e $adPositions")
            emptyList()
        }
        return Pair(positions.firstOrNull() == FIRST_POSITION, positions)
    }
}
