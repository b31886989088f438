package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean

import com.heytap.yoli.component.bean.AppInfoBean

import java.io.Serializable

/**
 * @Description: Sowing对象
 */
data class SowingItem(
    var sowingId: String,
    var picUrl: String,
    var picType: String,
    var picValue: String,
    var picOrder: Int,
    var status: String,
    var startTime: Long,
    var endTime: Long,
    var sowingName: String? = "",
    var appInfo: AppInfoBean? = null,
    var showButton: Int? = 0,
    var buttonTextColor: String? = "",
    var buttonBgColor: String? = ""
) : Serializable
