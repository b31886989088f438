/*
 * Groups an id, key and secret per business; Business.SHORT_DRAMA copies the SHORT_DRAMA value
 * from each of the three single-value enums into one constant.
 */
package com.heytap.yoli.component.statistic_api.stat

object Track {
    enum class BusinessID(val id: Long) {
        SHORT_DRAMA(0L)
    }

    enum class BusinessKey(val key: String) {
        SHORT_DRAMA("YOUR_BUSINESS_KEY")
    }

    enum class BusinessSecret(val secret: String) {
        SHORT_DRAMA("YOUR_BUSINESS_SECRET")
    }

    enum class Business(
        val id: Long,
        val key: String,
        val secret: String
    ) {
        SHORT_DRAMA(BusinessID.SHORT_DRAMA.id, BusinessKey.SHORT_DRAMA.key, BusinessSecret.SHORT_DRAMA.secret)
    }
}
