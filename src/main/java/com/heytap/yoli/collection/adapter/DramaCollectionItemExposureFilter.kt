/*
 * Accepts every drama in the exposure check of DramaCollectionItemAdapter, so no sub-list item is
 * left out because of its data or position.
 */
package com.heytap.yoli.collection.adapter

import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

class DramaCollectionItemExposureFilter :
    AbsExposedAdapter.ExposurePredicate<ShortDramaInfo> {
    override fun matches(
        item: AbsExposedAdapter.ExposureItem<ShortDramaInfo>
    ): Boolean {
        return true
    }
}
