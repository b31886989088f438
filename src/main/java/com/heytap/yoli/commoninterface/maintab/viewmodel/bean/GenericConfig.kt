package com.heytap.yoli.commoninterface.maintab.viewmodel.bean

import androidx.annotation.Keep
import com.heytap.yoli.component.utils.DeviceUtil

/**
 * The desk-card switch defaults to DeviceUtil.isOwnBrand(), not false, when the field is absent.
 */
@Keep
data class GenericConfig(
        /*
            AI入口按钮开关
         */
    var aiEntrySwitch: Int = 0,
        /*
            桌面服务卡片开关
         */
    var deskCardSwitch: Boolean = DeviceUtil.isOwnBrand()
)
