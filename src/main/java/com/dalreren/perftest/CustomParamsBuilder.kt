package com.dalreren.perftest

import android.content.Context

import com.oplus.nearx.cloudconfig.device.DeviceInfo

/**
 * 构造自定义参数
 */
fun ApkBuildInfo2.buildCustomParams(
    context: Context,
    logger: CloudLogger
): ConditionProvider {
    val deviceInfo = DeviceInfo(context)
    // A missing guid becomes an empty string, not null.
    val guid = GuidProvider.getGuid(context) ?: ""
    val deviceUid = deviceInfo.U();
    val deviceFpid = deviceInfo.X()
    val deviceDuid = deviceInfo.V()
    val regionName = getRegionName()
    // Trimmed and upper-cased, e.g. " cn " becomes "CN".
    val region = regionName.trim().toUpperCase()
    val customMap = getParams().toMutableMap()

    // adgLevel对10000求余
    val adgLevel = getAdgLevel() % 10000
    val buildNo = getBuildNumber()
    val channel = getChannel()

    val conditionProvider = ConditionProvider(
        guid,
        region,
        deviceUid,
        deviceFpid,
        buildNo,
        channel,
        null,
        0,
        deviceDuid,
        null,
        adgLevel,
        0,
        customMap
    )

    // Stores the application context, not the passed one, so an Activity is not held.
    conditionProvider.setApplicationContext(context.applicationContext)
    return conditionProvider
}
