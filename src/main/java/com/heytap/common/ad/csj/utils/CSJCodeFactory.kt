/*
 * Picks one brand-specific CSJCodeInterface implementation from the DeviceUtil brand checks and
 * hands it to callers. Each implementation is created lazily the first time it is picked. After
 * that, the same instance is reused.
 */
package com.heytap.common.ad.csj.utils

import com.heytap.yoli.component.utils.DeviceUtil

object CSJCodeFactory {

    private val oplusCSJCodeImpl: OplusCSJCodeImpl by lazy {
        OplusCSJCodeImpl()
    }

    private val vivoCSJCodeImpl: ViVoCSJCodeImpl by lazy {
        ViVoCSJCodeImpl()
    }

    private val xiaomiCSJCodeImpl: XiaomiCSJCodeImpl by lazy {
        XiaomiCSJCodeImpl()
    }

    private val otherCSJCodeImpl: OtherBrandCSJCodeImpl by lazy {
        OtherBrandCSJCodeImpl()
    }

    /**
     * Returns the ad code set for the current device brand, falling back to the generic one.
     */
    @JvmStatic
    fun getCSJCodeImpl(): CSJCodeInterface {
        // The checks run in order, so a device that passes the own-brand test never reaches the
        // Vivo or Xiaomi tests.
        return if (DeviceUtil.isOwnBrand()) {
            oplusCSJCodeImpl
        } else if (DeviceUtil.isVivoBrand()) {
            vivoCSJCodeImpl
        } else if (DeviceUtil.isXiaomiBrand()) {
            xiaomiCSJCodeImpl
        } else {
            otherCSJCodeImpl
        }
    }

}
