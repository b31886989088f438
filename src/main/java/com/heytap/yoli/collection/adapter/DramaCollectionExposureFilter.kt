/*
 * Accepts every collection row in the exposure check of DramaCollectionAdapter, whatever the row's
 * data or position.
 */
package com.heytap.yoli.collection.adapter

import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.data.collection.DramaCollection

class DramaCollectionExposureFilter :
    AbsExposedAdapter.ExposurePredicate<DramaCollection> {
    override fun matches(
        item: AbsExposedAdapter.ExposureItem<DramaCollection>
    ): Boolean {
        return true
    }
}
