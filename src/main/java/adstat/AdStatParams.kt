package adstat

import com.dalreren.perftest.AdReport

/**
 * An ad's stat fields in the builder form these callers use; built on the app's one ad report,
 * com.dalreren.perftest.AdReport (adLinkH5 is its adGoUrl). Fields not set stay "-1".
 */
class AdStatParams private constructor(val report: AdReport) {
    class Builder {
        private val builder = AdReport.Builder()

        fun adLocation(value: String) = apply { builder.setAdLocation(value) }
        fun adSource(value: String) = apply { builder.setAdSource(value) }
        fun adId(value: String) = apply { builder.setAdId(value) }
        fun adTitle(value: String) = apply { builder.setAdTitle(value) }
        fun adType(value: String) = apply { builder.setAdType(value) }
        fun adLinkH5(value: String) = apply { builder.setAdGoUrl(value) }
        fun build() = AdStatParams(builder.build())
    }
}
