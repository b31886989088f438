/*
 * Lazily logs deleted indexes through the list's text, e.g. "deleteIndex:[2, 5]".
 */
package com.heytap.yoli.shortDrama.fragment

private class DeleteAdItemsLogMessage(private val needDeletePositions: List<Int>) :
    Function0<String> {
    override fun invoke() = "deleteIndex:$needDeletePositions"
}
