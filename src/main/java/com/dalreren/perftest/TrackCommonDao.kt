package com.dalreren.perftest

import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds

/**
 * The track SDK's store shared by all its app ids: which app ids use it and each one's settings.
 */
internal interface TrackCommonDao {
    fun saveAppIds(info: AppIds)

    fun queryAppIds(): Array<Long>?

    fun saveAppConfig(appConfig: AppConfig)

    fun saveCustomHead(appConfig: AppConfig)

    fun queryAppConfig(appId: Long): AppConfig?
}
