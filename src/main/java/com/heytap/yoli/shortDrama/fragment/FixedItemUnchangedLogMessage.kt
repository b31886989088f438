/*
 * Lazily logs that fixed items did not change, with the index list.
 */
package com.heytap.yoli.shortDrama.fragment

private class FixedItemUnchangedLogMessage(private val deleteIndexList: List<Int>) :
    Function0<String> {
    override fun invoke() = "fixedItem:items no changed, $deleteIndexList."
}
