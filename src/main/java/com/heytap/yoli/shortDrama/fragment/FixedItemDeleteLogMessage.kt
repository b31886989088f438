/*
 * Lazily logs deleted ad indexes plus the play page's focus position, which is read from the
 * fragment only when invoked.
 */
package com.heytap.yoli.shortDrama.fragment

private class FixedItemDeleteLogMessage(
    private val deleteIndexList: List<Int>,
    private val fragment: ShortDramaDetailFragment,
) : Function0<String> {
    override fun invoke() =
        "fixedItem:delete ad items $deleteIndexList,currentFocusPosition:" + fragment.getPlayPageView().currentFocusPosition
}
