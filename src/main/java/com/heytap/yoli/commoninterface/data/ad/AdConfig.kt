package com.heytap.yoli.commoninterface.data.ad

import androidx.annotation.Keep

/**
 *  No matter what kind of ad, it must have the switch.
 */
@Keep
open class AdConfig(var adSwitch: Int = 0) {

    /**
     * Flag indicate if this ad config is enabled
     *
     * @return `true` if ad config is enabled, `false` if ad config is disabled
     */
    open fun enable(): Boolean {
        // Only the value 1 enables an ad; the default of 0 and any other value mean disabled.
        return adSwitch == 1
    }

}
