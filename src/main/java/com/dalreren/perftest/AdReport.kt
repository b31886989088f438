/*
 * An ad event's fifteen stat params are held as strings, and reports can only be made through the
 * nested Builder, because the constructor is private. The Builder starts every field at the "-1"
 * sentinel. Each setter overwrites one field and returns the same builder so calls can be chained,
 * and build copies the current values into a read-only report. toMap then turns the report into a
 * map of only the params that were given a value, in declaration order.
 */
package com.dalreren.perftest

class AdReport private constructor(
    val adLocation: String,
    val adId: String,
    val adTitle: String,
    val adType: String,
    val adSource: String,
    val adGoUrl: String,
    val adClickType: String,
    val exposureContentNumber: String,
    val buttonName: String,
    val buttonType: String,
    val adFreeAdLocation: String,
    val adFreeTime: String,
    val freeResult: String,
    val freeErrorCode: String,
    val clickType: String,
) {

    /**
     * The report's stat params under their field names; fields left at the "-1" sentinel are not
     * put, so the params they are merged into keep their own values for them.
     */
    fun toMap(): Map<String, String> = linkedMapOf(
        "adLocation" to adLocation, "adId" to adId, "adTitle" to adTitle, "adType" to adType,
        "adSource" to adSource, "adGoUrl" to adGoUrl, "adClickType" to adClickType,
        "exposureContentNumber" to exposureContentNumber, "buttonName" to buttonName, "buttonType" to buttonType,
        "adFreeAdLocation" to adFreeAdLocation, "adFreeTime" to adFreeTime, "freeResult" to freeResult,
        "freeErrorCode" to freeErrorCode, "clickType" to clickType,
    ).filterValues { it != "-1" }

    /**
     * The builder is mutable and has no locking, so one thread should fill it. It can be built
     * more than once, and setters called after a build do not change reports already built.
     */
    class Builder {
        /**
         * "-1" is the unset marker that toMap drops. For example, a builder given only
         * setAdId("42") yields a toMap of just {adId=42}. Explicitly setting a field to "-1" is
         * indistinguishable from leaving it unset.
         */
        private var adLocation = "-1"
        private var adId = "-1"
        private var adTitle = "-1"
        private var adType = "-1"
        private var adSource = "-1"
        private var adGoUrl = "-1"
        private var adClickType = "-1"
        private var exposureContentNumber = "-1"
        private var buttonName = "-1"
        private var buttonType = "-1"
        private var adFreeAdLocation = "-1"
        private var adFreeTime = "-1"
        private var freeResult = "-1"
        private var freeErrorCode = "-1"
        private var clickType = "-1"
        /**
         * Passes the fields positionally, so this argument order must match the constructor's
         * parameter order; swapping two would silently swap their values.
         */
        fun build(): AdReport{
            return AdReport(
                adLocation,
                adId,
                adTitle,
                adType,
                adSource,
                adGoUrl,
                adClickType,
                exposureContentNumber,
                buttonName,
                buttonType,
                adFreeAdLocation,
                adFreeTime,
                freeResult,
                freeErrorCode,
                clickType,
            )
        }
        /**
         * Every setter stores its argument unchanged, with no validation, and returns this for
         * chaining; a later call for the same field overwrites an earlier one.
         */
        fun setButtonName(buttonName: String): Builder {
            this.buttonName = buttonName
            return this
        }
        fun setButtonType(buttontype: String): Builder {
            this.buttonType = buttontype
            return this
        }
        fun setAdClickType(adClickType: String): Builder {
            this.adClickType = adClickType
            return this
        }
        fun setExposureContentNumber(exposureContentNumber: String): Builder {
            this.exposureContentNumber = exposureContentNumber
            return this
        }

        fun setAdFreeAdLocation(adFreeAdLocation: String): Builder {
            this.adFreeAdLocation = adFreeAdLocation
            return this
        }
        fun setFreeErrorCode(freeErrorCode: String): Builder {
            this.freeErrorCode = freeErrorCode
            return this
        }

        fun setFreeResult(freeResult: String): Builder {
            this.freeResult = freeResult
            return this
        }

        fun setAdFreeTime(adFreeTime: String): Builder {
            this.adFreeTime = adFreeTime
            return this
        }

        fun setAdGoUrl(adGoUrl: String): Builder {
            this.adGoUrl = adGoUrl
            return this
        }

        fun setAdId(adId: String): Builder {
            this.adId = adId
            return this
        }

        fun setAdLocation(adLocation: String): Builder {
            this.adLocation = adLocation
            return this
        }

        fun setAdSource(adSource: String): Builder {
            this.adSource = adSource
            return this
        }

        fun setAdTitle(adTitle: String): Builder {
            this.adTitle = adTitle
            return this
        }

        fun setAdType(adType: String): Builder {
            this.adType = adType
            return this
        }

        fun setClickType(clickType: String): Builder {
            this.clickType = clickType
            return this
        }
    }
}
